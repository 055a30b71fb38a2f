/*
 * Holds app-wide static strings: a store link for this package and two video address strings. Each
 * video string is built once, when the class loads, by calling toString on an anonymous object
 * that turns a byte array into a String. Because the fields are public and non-final, any class
 * can read or reassign them.
 */
package tool.manager.apps.shortfunnyvideo;

public class Glob
{
    /**
     * Store page address; the id parameter matches this app's package name.
     */
    public static String app_link = "https://play.google.com/store/apps/details?id=tool.manager.apps.shortfunnyvideo";


    /**
     * The anonymous object is created and its toString called once during static initialization,
     * so the returned String is what the field keeps. The object itself is not retained.
     */
    public static String VIDEO_URL1 = new Object() {
        int t;
        public String toString() {
            // None of these assignments to t affects the result: t is never read, and the returned
            // String depends only on the byte array below.
            t = -1631845983;
            t = -683293281;
            t = 1207810602;
            t = -1356668912;
            t = -1523163962;
            t = 433282997;
            t = -1750045104;
            t = -1950268030;
            t = -2021864620;
            t = 1036180414;
            t = -348397694;
            t = -849736774;
            t = -1809137148;
            t = 1745750845;
            t = 843979283;
            t = -428677500;
            t = -467031418;
            t = -1402182807;
            t = -1554128273;
            t = -1508784547;
            t = 1576416346;
            t = -776019541;
            t = -1516839098;
            t = 1220446021;
            t = -1735840042;
            t = 1989405986;
            t = -1785487949;
            t = -179176662;
            t = 1232946931;
            t = -1866238234;
            t = 862493207;
            t = -1662629828;
            t = -876574080;
            t = -567220048;
            t = -1375611545;
            t = -1837917572;
            t = -1497497154;
            t = -1732612344;
            t = -975762447;
            t = -1446523619;
            t = 669751745;
            t = 1063060504;
            t = 1664621524;
            t = 1643500954;
            t = 192652102;
            t = 1751078402;
            t = 887761795;
            t = 951189726;
            t = 256888855;
            t = 490265758;
            t = 642949190;
            t = -1228322422;
            t = 2105939224;
            t = -1714460963;
            t = 1871005304;
            t = 16211378;
            t = 1631639934;
            t = -1355785353;
            t = 323223370;
            t = -689988256;
            t = -342845549;
            t = -2004962810;
            t = -1297155905;
            t = 963405072;
            t = -2530764;
            t = 72297049;
            t = 64164526;
            t = -851761101;
            t = -852747181;
            t = -1663382886;
            t = 203288068;
            t = 1556208556;
            // new String(byte[]) decodes with the platform default charset. To change the address,
            // replace this array; editing the t values changes nothing.
            return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 119, 119, 119, 46, 97, 112, 112, 115, 53,
                    54, 55, 46, 99, 111, 109, 47, 118, 105, 100, 101, 111, 115, 104, 100, 47, 97, 112, 105, 53, 46, 112,
                    104, 112, 63, 99, 97, 116, 95, 105, 100, 61, 55, 38, 108, 97, 110, 103, 61, 101, 110, 38, 111, 114,
                    100, 101, 114, 98, 121, 61, 118, 105, 101, 119, 115});
        }
    }.toString();



    /**
     * Built the same way as VIDEO_URL1, from its own byte array at class load.
     */
    public static String VIDEO_URL2 = new Object() {
        int t;
        public String toString() {
            t = 394713653;
            t = -972196776;
            t = 1280692607;
            t = -1183829931;
            t = 1900453172;
            t = -256569250;
            t = -65124877;
            t = -1733091973;
            t = -1158861890;
            t = -661796598;
            t = -2070179831;
            t = 933182302;
            t = 248637780;
            t = 1533616415;
            t = 1690161211;
            t = -349409869;
            t = -1449665588;
            t = -552784269;
            t = -854546982;
            t = -1693229535;
            t = -249388336;
            t = 718468666;
            t = -1312611256;
            t = -1749662857;
            t = -1325066467;
            t = -977841191;
            t = -1055175890;
            t = 287116469;
            t = -54317307;
            // Only this byte array decides the value of VIDEO_URL2.
            return new String(new byte[]{104, 116, 116, 112, 58, 47, 47, 102, 117, 110, 110, 121, 118, 105, 100, 101,
                    111, 115, 46, 98, 45, 99, 100, 110, 46, 110, 101, 116, 47});
        }
    }.toString();

}
