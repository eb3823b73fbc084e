/*
 * Converts between AD dates and BS "year/month/day" strings using a static table of 123 BS years.
 * Each row holds the year, its twelve month lengths and the AD date its first day falls on.
 * _process_globals allocates the arrays and _loaddatedata fills them once, from a file in the
 * internal folder if one exists, otherwise from the built-in rows; the other methods only read
 * these shared arrays, so that call order must hold. Each lookup finds the year's row by a linear
 * search from a coarse index picked by twenty-year bands, then sums month lengths within the row.
 */
package np.com.nareshmdr.nepalicalendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class mydate {
/**
 * Single instance, used here only to reach the starter module's data file name in _loaddatedata.
 */
private static mydate mostCurrent = new mydate();
/**
 * Set once _loaddatedata has filled the tables, so later calls to it return at once;
 * _process_globals clears it.
 */
public static boolean _isdatedataloaded = false;
/**
 * One row per BS year: column 0 is the year and columns 1 to 12 are the day counts of its months.
 */
public static int[][] _ardate1 = null;
/**
 * For each row, the ticks of the AD date on which that BS year's first day falls, parsed from the
 * row's last field.
 */
public static long[] _ardate2 = null;
/**
 * For each row, the running total of month days from row 0 through that row inclusive; for row 0
 * (BS 1989) this is 365.
 */
public static int[] _arcumdays = null;
/**
 * Highest row index the year searches visit; after loading it is 121 (BS 2110), so row 122 is read
 * only as the row after a match in _getcumdays.
 */
public static int _imaxvindex = 0;
/**
 * Row index left by the last _ad2bs or _bs2ad search; when the year is not found it is one past
 * _imaxvindex.
 */
public static int _iyearindex = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public np.com.nareshmdr.nepalicalendar.main _main = null;
public np.com.nareshmdr.nepalicalendar.starter _starter = null;
public np.com.nareshmdr.nepalicalendar.upcomingevents _upcomingevents = null;
public np.com.nareshmdr.nepalicalendar.forex _forex = null;
public np.com.nareshmdr.nepalicalendar.stockprice _stockprice = null;
public np.com.nareshmdr.nepalicalendar.userevents _userevents = null;
public np.com.nareshmdr.nepalicalendar.webbrowser _webbrowser = null;
public np.com.nareshmdr.nepalicalendar.mdlmain _mdlmain = null;
public np.com.nareshmdr.nepalicalendar.about _about = null;
public np.com.nareshmdr.nepalicalendar.createuserevent _createuserevent = null;
public np.com.nareshmdr.nepalicalendar.dateconverter _dateconverter = null;
public np.com.nareshmdr.nepalicalendar.developer _developer = null;
public np.com.nareshmdr.nepalicalendar.firebasemessaging _firebasemessaging = null;
public np.com.nareshmdr.nepalicalendar.goldsilver _goldsilver = null;
public np.com.nareshmdr.nepalicalendar.news _news = null;
public np.com.nareshmdr.nepalicalendar.rcvrdatewidget _rcvrdatewidget = null;
public np.com.nareshmdr.nepalicalendar.rcvrusereventwidget _rcvrusereventwidget = null;
public np.com.nareshmdr.nepalicalendar.unitconverter _unitconverter = null;
public np.com.nareshmdr.nepalicalendar.httputils2service _httputils2service = null;
/**
 * Always throws, because the module has no instance object to hand out.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Converts a tick value to a BS date "year/month/day" with no zero padding. Returns "(Out of
 * range)" when no table row starts in that AD year.
 */
public static String  _ad2bs(anywheresoftware.b4a.BA _ba,long _ldatesince1jan1970) throws Exception{
long _l1 = 0L;
long _l2 = 0L;
long _ldelta = 0L;
int _i = 0;
int _j = 0;
int _iday = 1;
int _iyear = 0;
int _istartindex = 0;
boolean _blnfound = false;
// drop the time of day
_ldatesince1jan1970 = DateTime.DateParse(DateTime.Date(_ldatesince1jan1970));
_iyear = DateTime.GetYear(_ldatesince1jan1970);
// start the search near the table row of the AD year
if (_iyear>=2033) {
_istartindex = (int) (101);
}else if (_iyear>=2013) {
_istartindex = (int) (81);
}else if (_iyear>=1993) {
_istartindex = (int) (61);
}else if (_iyear>=1973) {
_istartindex = (int) (41);
}else if (_iyear>=1953) {
_istartindex = (int) (21);
}else if (_iyear>=1933) {
_istartindex = (int) (1);
}else {
_istartindex = (int) (0);
}
_blnfound = false;
for (_i = _istartindex;_i <= _imaxvindex;_i++) {
// Matches the row whose new-year day falls in the same AD year as the date.
if (DateTime.GetYear(_ardate2[_i])==_iyear) {
_l1 = _ardate2[_i];
_blnfound = true;
break;
}
}
// Recorded before the step back below, so it names the matched row rather than the row finally
// used.
_iyearindex = _i;
if (!_blnfound) {
return "(Out of range)";
}
// Whole days since that BS year began; the cast truncates the double division.
_ldelta = (long) ((_ldatesince1jan1970-_l1)/(double)DateTime.TicksPerDay);
// the date lies before the BS new year, so it belongs to the previous row
if (_ldelta<0) {
// For example, 1 March 2024 precedes 4/13/2024, the start of BS 2081, so the row for 2080 is used
// instead.
_i = _i-1;
_l1 = _ardate2[_i];
_ldelta = (long) ((_ldatesince1jan1970-_l1)/(double)DateTime.TicksPerDay);
}
_l1 = (long) (0);
_l2 = (long) (0);
// Adds month lengths until the running total passes the day offset, then removes the last month
// again, leaving _l1 at the days before month _j. With 2081 starting 4/13/2024, the date 5/20/2024
// gives offset 37: the total is 31 after month 1 and 63 > 37 after month 2, so _j = 2 and _l1 =
// 31.
for (_j = 1;_j <= 12;_j++) {
_l2 = _ardate1[_i][_j];
_l1 = _l1+_l2;
if (_l1>_ldelta) {
_l1 = _l1-_l2;
break;
}
}
// Counts up from the month's first day to the offset, so _iday ends as offset minus _l1 plus 1; in
// the example 37 - 31 + 1 = 7, giving 2081/2/7.
while (_iday<=_l2 && _l1!=_ldelta) {
_l1 = _l1+1;
_iday = _iday+1;
}
return BA.NumberToString(_ardate1[_i][0])+"/"+BA.NumberToString(_j)+"/"+BA.NumberToString(_iday);
}
/**
 * Parses a "year/month/day" BS string and returns the AD date of that day as formatted by
 * DateTime.Date, or "(Out of range)" or "(Invalid Date)". The input needs at least three numeric
 * slash-separated parts, or the parsing below throws.
 */
public static String  _bs2ad(anywheresoftware.b4a.BA _ba,String _bsdate) throws Exception{
String[] _pplist = null;
int _bby = 0;
int _bbm = 0;
int _bbd = 0;
int _i = 0;
int _j = 0;
int _ndays = 0;
boolean _blnfound = false;
int _iminbsyear = 0;
long _ldateend = 0L;
_pplist = new String[2];
Arrays.fill(_pplist,"");
_pplist = Regex.Split("/",_bsdate);
_bby = (int) Double.parseDouble(_pplist[0]);
_bbm = (int) Double.parseDouble(_pplist[1]);
_bbd = (int) Double.parseDouble(_pplist[2]);
// start the search near the table row of the BS year
if (_bby>=2090) {
_iminbsyear = (int) (101);
}else if (_bby>=2070) {
_iminbsyear = (int) (81);
}else if (_bby>=2050) {
_iminbsyear = (int) (61);
}else if (_bby>=2030) {
_iminbsyear = (int) (41);
}else if (_bby>=2010) {
_iminbsyear = (int) (21);
}else if (_bby>=1990) {
_iminbsyear = (int) (1);
}else {
_iminbsyear = (int) (0);
}
_blnfound = false;
for (_i = _iminbsyear;_i <= _imaxvindex;_i++) {
if (_ardate1[_i][(int) (0)]==_bby) {
_blnfound = true;
break;
}
}
_iyearindex = _i;
if (!_blnfound) {
return "(Out of range)";
}
// Rejects a day beyond the month's length; the month must already be 1 to 12, as _isbsdate
// ensures.
if (_ardate1[_i][_bbm]<_bbd) {
return "(Invalid Date)";
}
_ldateend = _ardate2[_i];
_ndays = (int) (0);
// Days from the new-year day to the target: the full earlier months plus the day minus one. For
// 2081/2/7 that is 31 + 6 = 37, added to 4/13/2024 to give 5/20/2024.
for (_j = 1;_j <= _bbm-1;_j++) {
_ndays = _ndays+_ardate1[_i][_j];
}
_ndays = (int) (_ndays+_bbd-1);
return DateTime.Date(DateTime.Add(_ldateend,(int) (0),(int) (0),_ndays));
}
/**
 * Returns the day count of a BS month, or 0 if the year has no row within the searched range; the
 * month must be 1 to 12.
 */
public static int  _bsmonthlen(anywheresoftware.b4a.BA _ba,int _year,int _month) throws Exception{
int _length = 0;
int _i = 0;
if (_year>=2090) {
_i = (int) (101);
}else if (_year>=2070) {
_i = (int) (81);
}else if (_year>=2050) {
_i = (int) (61);
}else if (_year>=2030) {
_i = (int) (41);
}else if (_year>=2010) {
_i = (int) (21);
}else if (_year>=1990) {
_i = (int) (1);
}else {
_i = (int) (0);
}
for (;_i <= _imaxvindex;_i++) {
if (_ardate1[_i][(int) (0)]==_year) {
_length = _ardate1[_i][_month];
break;
}
}
return _length;
}
/**
 * Returns an ordinal day number that counts the first day of BS 1989 as 1, so subtracting two
 * results gives the days between two BS dates. It takes the running total through the previous
 * year's row, then adds the current row's earlier months and the day; 1990/1/1 gives 365 + 1 =
 * 366.
 */
public static int  _getcumdays(anywheresoftware.b4a.BA _ba,int _byear,int _bbm,int _bbd) throws Exception{
int _i = 0;
int _i2 = 0;
int _isum = 0;
// start the search near the row of the previous BS year
if (_byear-1>=2090) {
_i = (int) (101);
}else if (_byear-1>=2070) {
_i = (int) (81);
}else if (_byear-1>=2050) {
_i = (int) (61);
}else if (_byear-1>=2030) {
_i = (int) (41);
}else if (_byear-1>=2010) {
_i = (int) (21);
}else if (_byear-1>=1990) {
_i = (int) (1);
}else {
_i = (int) (0);
}
for (;_i <= _imaxvindex;_i++) {
if (_ardate1[_i][(int) (0)]==_byear-1) {
break;
}
}
_isum = _arcumdays[_i];
// The current year's row directly follows the previous year's row.
_i = (int) (_i+1);
for (_i2 = 1;_i2 <= _bbm-1;_i2++) {
_isum = _isum+_ardate1[_i][_i2];
}
return (int) (_isum+_bbd);
}
/**
 * True only for three numeric slash-separated parts with year 1990 to 2110, month 1 to 12 and a
 * day within that month's length. Any exception is recorded, logged and yields false.
 */
public static boolean  _isbsdate(anywheresoftware.b4a.BA _ba,String _bsdate) throws Exception{
String[] _pplist = null;
int _bby = 0;
int _bbm = 0;
int _bbd = 0;
_pplist = new String[2];
Arrays.fill(_pplist,"");
try {
_pplist = Regex.Split("/",_bsdate);
if (_pplist.length<3) {
return false;
}
if (Common.IsNumber(_pplist[0]) && Common.IsNumber(_pplist[1]) && Common.IsNumber(_pplist[2])) {
_bby = (int) Double.parseDouble(_pplist[0]);
_bbm = (int) Double.parseDouble(_pplist[1]);
_bbd = (int) Double.parseDouble(_pplist[2]);
if (_bby<=2110 && _bby>=1990 && _bbm<=12 && _bbm>=1) {
// Depends on loaded tables: before _loaddatedata the month length comes back as 0, so every date
// fails.
return _bbd>=1 && _bbd<=_bsmonthlen(_ba,_bby,_bbm);
}
}
return false;
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("518874403",Common.LastException(_ba).getMessage(),0);
return false;
}
}
/**
 * Fills the tables once. Each line reads "year|12 month lengths|M/D/YYYY start date"; the bars are
 * turned into commas and split into 14 fields.
 */
public static String  _loaddatedata(anywheresoftware.b4a.BA _ba) throws Exception{
List _llines = null;
String[] _lines = null;
String[] _staritem = null;
int _isum = 0;
int _i = 0;
int _i2 = 0;
if (_isdatedataloaded) {
return "";
}
_imaxvindex = (int) (121);
_llines = new List();
_lines = new String[123];
Arrays.fill(_lines,"");
// a date table saved in the internal folder replaces the built-in one
if (File.Exists(File.getDirInternal(),mostCurrent._starter._sdatedatafile)) {
_llines = File.ReadList(File.getDirInternal(),mostCurrent._starter._sdatedatafile);
final int limit6 = (int) (_llines.getSize()-1);
for (_i = 0;_i <= limit6;_i++) {
_lines[_i] = BA.ObjectToString(_llines.Get(_i));
}
Common.LogImpl("518481165","External DD used",0);
}else {
// BS year | days of the 12 months | AD date of the first day of the year
_lines = new String[]{"1989|31|31|31|32|31|31|29|30|30|29|30|30|4/13/1932","1990|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1933","1991|31|32|31|32|31|30|30|29|30|29|30|30|4/13/1934","1992|31|32|31|32|31|30|30|30|29|30|29|31|4/13/1935","1993|31|31|31|32|31|31|30|29|30|29|30|30|4/13/1936","1994|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1937","1995|31|32|31|32|31|30|30|30|29|29|30|30|4/13/1938","1996|31|32|31|32|31|30|30|30|29|30|29|31|4/13/1939","1997|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1940","1998|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1941","1999|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1942","2000|30|32|31|32|31|30|30|30|29|30|29|31|4/14/1943","2001|31|31|31|31|31|31|30|29|30|29|30|30|4/13/1944","2002|31|31|32|32|31|30|30|29|30|29|30|30|4/13/1945","2003|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1946","2004|30|32|31|32|31|30|30|30|29|30|29|31|4/14/1947","2005|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1948","2006|31|31|32|32|31|30|30|29|30|29|30|30|4/13/1949","2007|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1950","2008|31|31|31|32|31|31|29|30|30|29|29|31|4/14/1951","2009|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1952","2010|31|31|32|32|31|30|30|29|30|29|30|30|4/13/1953","2011|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1954","2012|31|31|31|32|31|31|29|30|30|29|30|30|4/14/1955","2013|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1956","2014|31|31|32|32|31|30|30|29|30|29|30|30|4/13/1957","2015|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1958","2016|31|31|31|32|31|31|29|30|30|29|30|30|4/14/1959","2017|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1960","2018|31|32|31|32|31|30|30|29|30|29|30|30|4/13/1961","2019|31|32|31|32|31|30|30|30|29|30|29|31|4/13/1962","2020|31|31|31|32|31|31|30|29|30|29|30|30|4/14/1963","2021|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1964","2022|31|32|31|32|31|30|30|30|29|29|30|30|4/13/1965","2023|31|32|31|32|31|30|30|30|29|30|29|31|4/13/1966","2024|31|31|31|32|31|31|30|29|30|29|30|30|4/14/1967","2025|31|31|32|31|31|31|30|29|30|29|30|30|4/13/1968","2026|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1969","2027|30|32|31|32|31|30|30|30|29|30|29|31|4/14/1970","2028|31|31|32|31|31|31|30|29|30|29|30|30|4/14/1971","2029|31|31|32|31|32|30|30|29|30|29|30|30|4/13/1972","2030|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1973","2031|30|32|31|32|31|30|30|30|29|30|29|31|4/14/1974","2032|31|31|32|31|31|31|30|29|30|29|30|30|4/14/1975","2033|31|31|32|32|31|30|30|29|30|29|30|30|4/13/1976","2034|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1977","2035|30|32|31|32|31|31|29|30|30|29|29|31|4/14/1978","2036|31|31|32|31|31|31|30|29|30|29|30|30|4/14/1979","2037|31|31|32|32|31|30|30|29|30|29|30|30|4/13/1980","2038|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1981","2039|31|31|31|32|31|31|29|30|30|29|30|30|4/14/1982","2040|31|31|32|31|31|31|30|29|30|29|30|30|4/14/1983","2041|31|31|32|32|31|30|30|29|30|29|30|30|4/13/1984","2042|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1985","2043|31|31|31|32|31|31|29|30|30|29|30|30|4/14/1986","2044|31|31|32|31|31|31|30|29|30|29|30|30|4/14/1987","2045|31|32|31|32|31|30|30|29|30|29|30|30|4/13/1988","2046|31|32|31|32|31|30|30|30|29|29|30|31|4/13/1989","2047|31|31|31|32|31|31|30|29|30|29|30|30|4/14/1990","2048|31|31|32|31|31|31|30|29|30|29|30|30|4/14/1991","2049|31|32|31|32|31|30|30|30|29|29|30|30|4/13/1992","2050|31|32|31|32|31|30|30|30|29|30|29|31|4/13/1993","2051|31|31|31|32|31|31|30|29|30|29|30|30|4/14/1994","2052|31|31|32|31|31|31|30|29|30|29|30|30|4/14/1995","2053|31|32|31|32|31|30|30|30|29|29|30|30|4/13/1996","2054|31|32|31|32|31|30|30|30|29|30|29|31|4/13/1997","2055|31|31|32|31|31|31|30|29|30|29|30|30|4/14/1998","2056|31|31|32|31|32|30|30|29|30|29|30|30|4/14/1999","2057|31|32|31|32|31|30|30|30|29|29|30|31|4/13/2000","2058|30|32|31|32|31|30|30|30|29|30|29|31|4/14/2001","2059|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2002","2060|31|31|32|32|31|30|30|29|30|29|30|30|4/14/2003","2061|31|32|31|32|31|30|30|30|29|29|30|31|4/13/2004","2062|30|32|31|32|31|31|29|30|29|30|29|31|4/14/2005","2063|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2006","2064|31|31|32|32|31|30|30|29|30|29|30|30|4/14/2007","2065|31|32|31|32|31|30|30|30|29|29|30|31|4/13/2008","2066|31|31|31|32|31|31|29|30|30|29|29|31|4/14/2009","2067|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2010","2068|31|31|32|32|31|30|30|29|30|29|30|30|4/14/2011","2069|31|32|31|32|31|30|30|30|29|29|30|31|4/13/2012","2070|31|31|31|32|31|31|29|30|30|29|30|30|4/14/2013","2071|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2014","2072|31|32|31|32|31|30|30|29|30|29|30|30|4/14/2015","2073|31|32|31|32|31|30|30|30|29|29|30|31|4/13/2016","2074|31|31|31|32|31|31|30|29|30|29|30|30|4/14/2017","2075|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2018","2076|31|32|31|32|31|30|30|30|29|29|30|30|4/14/2019","2077|31|32|31|32|31|30|30|30|29|30|29|31|4/13/2020","2078|31|31|31|32|31|31|30|29|30|29|30|30|4/14/2021","2079|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2022","2080|31|32|31|32|31|30|30|30|29|29|30|30|4/14/2023","2081|31|32|31|32|31|30|30|30|29|30|29|31|4/13/2024","2082|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2025","2083|31|31|32|31|31|30|30|30|29|30|30|30|4/14/2026","2084|31|31|32|31|31|30|30|30|29|30|30|30|4/14/2027","2085|31|32|31|32|30|31|30|30|29|30|30|30|4/13/2028","2086|30|32|31|32|31|30|30|30|29|30|30|30|4/14/2029","2087|31|31|32|31|31|31|30|30|29|30|30|30|4/14/2030","2088|30|31|32|32|30|31|30|30|29|30|30|30|4/15/2031","2089|30|32|31|32|31|30|30|30|29|30|30|30|4/14/2032","2090|30|32|31|32|31|30|30|30|29|30|30|30|4/14/2033","2091|31|31|32|31|31|30|30|30|29|30|30|30|4/14/2034","2092|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2035","2093|31|32|31|31|31|31|30|29|30|29|30|31|4/13/2036","2094|31|31|31|32|31|30|30|30|29|30|30|30|4/14/2037","2095|31|31|32|31|31|30|30|30|29|30|30|30|4/14/2038","2096|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2039","2097|31|32|30|31|31|31|30|30|29|30|29|31|4/13/2040","2098|31|31|31|32|31|30|30|30|29|30|30|30|4/14/2041","2099|31|31|32|31|31|30|30|30|29|30|30|30|4/14/2042","2100|31|31|32|31|31|31|30|29|30|29|30|30|4/14/2043","2101|31|32|31|31|31|31|30|30|29|30|29|31|4/13/2044","2102|31|31|31|32|31|30|30|30|29|30|30|30|4/14/2045","2103|31|31|32|31|31|30|30|30|30|29|30|30|4/14/2046","2104|31|31|32|31|31|31|30|29|30|29|30|31|4/14/2047","2105|30|32|31|31|31|31|30|30|29|30|29|31|4/14/2048","2106|31|31|31|32|31|30|30|30|29|30|30|30|4/14/2049","2107|31|31|32|31|31|30|30|30|30|29|30|30|4/14/2050","2108|31|31|32|31|31|31|30|29|30|29|30|31|4/14/2051","2109|30|32|31|31|31|31|30|30|29|30|29|31|4/14/2052","2110|31|31|31|32|31|30|30|30|29|30|30|30|4/14/2053","2111|31|31|32|31|31|30|30|30|30|29|30|30|4/14/2054"};
}
_staritem = new String[(int) (0)];
Arrays.fill(_staritem,"");
// Parses rows 0 to 122, one more than _imaxvindex, so the last row (2111) is loaded as well.
final int limit28 = (int) (_imaxvindex+1);
for (_i = 0;_i <= limit28;_i++) {
_staritem = Regex.Split(",",_lines[_i].replace("|",","));
for (_i2 = 0;_i2 <= 13;_i2++) {
if (_i2==13) {
// Relies on the active DateTime date format reading month/day/year strings such as 4/13/1932.
_ardate2[_i] = DateTime.DateParse(_staritem[_i2]);
}else if(_i2==0) {
_ardate1[_i][_i2] = (int) Double.parseDouble(_staritem[_i2]);
}else {
_ardate1[_i][_i2] = (int) Double.parseDouble(_staritem[_i2]);
// _isum is never reset between rows, so it keeps accumulating across years.
_isum = (int) (_isum+Double.parseDouble(_staritem[_i2]));
}
}
// Row 0 stores 365; row 1 adds BS 1990's 365 days to give 730.
_arcumdays[_i] = _isum;
}
_isdatedataloaded = true;
return "";
}
/**
 * Returns the year, month or day of a "y/m/d" string for a datepart of "y", "m" or "d", and -1 for
 * any other datepart.
 */
public static int  _nepdatepart(anywheresoftware.b4a.BA _ba,String _nepdate,String _datepart) throws Exception{
String[] _plist = null;
_plist = new String[2];
Arrays.fill(_plist,"");
_plist = Regex.Split("/",_nepdate);
if ((_datepart).equals("y")) {
return (int) Double.parseDouble(_plist[0]);
}
if ((_datepart).equals("m")) {
return (int) Double.parseDouble(_plist[1]);
}
if ((_datepart).equals("d")) {
return (int) Double.parseDouble(_plist[2]);
}
return (int) (-1);
}
/**
 * Allocates the 123-row tables and clears the loaded flag. It must run before _loaddatedata, which
 * writes into these arrays without creating them; calling it again drops the loaded data so that
 * _loaddatedata reloads it.
 */
public static String  _process_globals() throws Exception{
_isdatedataloaded = false;
_ardate1 = new int[123][];
{
int d0 = _ardate1.length;
for (int i0 = 0;i0 < d0;i0++) {
_ardate1[i0] = new int[13];
}
}
_ardate2 = new long[123];
_arcumdays = new int[123];
_imaxvindex = (int) (0);
_iyearindex = 0;
return "";
}
}
