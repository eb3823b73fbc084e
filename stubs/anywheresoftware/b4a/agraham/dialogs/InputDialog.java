// Stand-in for the B4A Dialogs library's modal InputDialog and TimeDialog, written from their callers in this app.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Show builds an AlertDialog on the current activity and returns only when a button is pressed
 * (or the dialog is closed otherwise, which counts as CANCEL): it runs the main thread's messages
 * itself meanwhile. A button's handler reads the values, dismisses the dialog and posts to BA.handler a
 * Runnable that throws ExitModal, which ends that loop.
 */
public class InputDialog {
	public static final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;
	private String input = "";
	private String hint = "";
	private boolean passwordMode;
	private int inputType = INPUT_TYPE_TEXT;

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	/** Returns DialogResponse.POSITIVE, CANCEL or NEGATIVE; Input then holds the text entered. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		final EditText edit = new EditText(ba.currentActivity());
		edit.setInputType(passwordMode ? inputType | InputType.TYPE_TEXT_VARIATION_PASSWORD : inputType);
		edit.setHint(hint);
		edit.setText(input);
		edit.setSelection(edit.getText().length());
		return showModal(ba, message, title, positive, cancel, negative, icon, edit, new Runnable() {
			public void run() {
				input = edit.getText().toString();
			}
		});
	}

	/** A TimePicker in the dialog: TimeTicks keeps its date part and takes the hour and minute picked. */
	public static class TimeDialog {
		private long timeTicks = System.currentTimeMillis();

		public long getTimeTicks() {
			return timeTicks;
		}

		public void setTimeTicks(long timeTicks) {
			this.timeTicks = timeTicks;
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			final Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timeTicks);
			final TimePicker picker = new TimePicker(ba.currentActivity());
			picker.setIs24HourView(true);
			picker.setHour(c.get(Calendar.HOUR_OF_DAY));
			picker.setMinute(c.get(Calendar.MINUTE));
			return showModal(ba, message, title, positive, cancel, negative, icon, picker, new Runnable() {
				public void run() {
					c.set(Calendar.HOUR_OF_DAY, picker.getHour());
					c.set(Calendar.MINUTE, picker.getMinute());
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);
					timeTicks = c.getTimeInMillis();
				}
			});
		}
	}

	/** Thrown on the main thread to leave the modal loop of the dialog that was answered. */
	private static class ExitModal extends RuntimeException {
		ExitModal() {
			super("modal dialog closed", null, false, false);
		}
	}

	private static int showModal(BA ba, String message, String title, String positive, String cancel, String negative,
			Bitmap icon, View content, final Runnable readValues) {
		Context context = ba.currentActivity();
		final int[] result = {DialogResponse.CANCEL};
		final boolean[] answered = {false};
		AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(content);
		if (icon != null)
			b.setIcon(new BitmapDrawable(context.getResources(), icon));
		final AlertDialog[] dialog = new AlertDialog[1];
		class Answer implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
			void answer(int response, boolean read) {
				if (answered[0])
					return;
				answered[0] = true;
				if (read)
					readValues.run();
				result[0] = response;
				dialog[0].dismiss();
				BA.handler.post(new Runnable() {
					public void run() {
						throw new ExitModal();
					}
				});
			}

			public void onClick(DialogInterface d, int which) {
				answer(which, which != DialogResponse.CANCEL);
			}

			/** Closed without a button (back key, or dismissed by the app): CANCEL. */
			public void onDismiss(DialogInterface d) {
				answer(DialogResponse.CANCEL, false);
			}
		}
		Answer answer = new Answer();
		if (positive.length() > 0)
			b.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			b.setNegativeButton(negative, answer);
		b.setOnDismissListener(answer);
		dialog[0] = b.create();
		dialog[0].show();
		try {
			loop();
		} catch (ExitModal e) {
			// the dialog was answered
		}
		return result[0];
	}

	/**
	 * Runs the main thread's messages until one throws. It takes them from the queue itself where it
	 * can, since a Looper.loop() that ends in an exception is taken for a crash by Robolectric's
	 * looper; otherwise it runs Looper.loop().
	 */
	private static void loop() {
		Method next;
		try {
			next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
		} catch (Exception e) {
			Looper.loop();
			return;
		}
		MessageQueue queue = Looper.myQueue();
		while (true) {
			Message m;
			try {
				m = (Message) next.invoke(queue);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (m == null)
				return;
			m.getTarget().dispatchMessage(m);
		}
	}
}
