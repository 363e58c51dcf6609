package com.brarinix.fenrinia.api.util;

import android.graphics.Color;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    public static boolean isInteger(String s) {
        boolean isValidInteger = false;
        try {
            // Uses int range, so "3000000000" is rejected even though Long.parseLong would accept
            // it; null is rejected as well.
            Integer.parseInt(s);

            // s is a valid integer

            isValidInteger = true;
        } catch (NumberFormatException ex) {
            // s is not an integer
        }

        return isValidInteger;
    }

    public static int parseColor(String color) {

        int red = 0;
        int green = 0;
        int blue = 0;
        int hexColor = 0;

        if (color.toLowerCase().startsWith("rgb")) {

            // parse RGB, create HEX, return color
            String converted = color.toLowerCase().replace("rgb", "").replace("(", "").replace(")", "").replace(" ", "");
            // The string needs three comma separated parts; fewer throw
            // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
            String split[] = converted.split(",");
            red = Integer.parseInt(split[0]);
            green = Integer.parseInt(split[1]);
            blue = Integer.parseInt(split[2]);

            hexColor = Color.argb(Integer.parseInt("FF", 16), red, green, blue);

        } else {

            // simply let Android do the dirty work
            String converted = "";

            if (color.startsWith("#")) {
                // Puts an opaque alpha byte in front of the hex digits: "#336699" becomes
                // "#FF336699".
                converted = color.replace("#", "#" + "FF");

            } else {
                // Hex without a leading "#" is given "#FF" as well, so "336699" becomes
                // "#FF336699".
                converted = "#FF" + color;
            }

            hexColor = Color.parseColor(converted);
        }

        return hexColor;
    }

    public static Integer parseRgbColor(String s) {
        if (s == null) {
            return null;
        } else {
            int[] c = new int[3];
            // Takes the first runs of one to three digits as red, green and blue. A fourth number
            // is not read, and any channel not found stays 0.
            Matcher m = Pattern.compile("([0-9]{1,3})").matcher(s);

            int i = 0;
            while (i < c.length && m.find()) {
                c[i] = Integer.parseInt(m.group());
                i++;
            }

            return Color.rgb(c[0], c[1], c[2]);
        }

    }

    public static int[] todayParts() {
        Calendar now = Calendar.getInstance();
        return dateParts(now);
    }

    public static int[] dateParts(Calendar c) {
        return new int[]{ c.get(Calendar.YEAR), 1 + c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) };
    }

    public static long secondsToMillis(int seconds) {
        return (long) seconds * 1000;
    }

    public static int calendarToSeconds(Calendar c) {
        Calendar now = (c != null) ? c : Calendar.getInstance();
        // Null means the current time. A value past the int range of seconds yields 0 from
        // parseSeconds instead of a wrapped number.
        return parseSeconds(now.getTimeInMillis() / 1000L);
    }

    /** The calendar's time as "yyyy-MM-dd HH:mm:ss". */
    public static String formatCalendar(Calendar c) {
        return String.format(java.util.Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", c);
    }

    /** The time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimestamp(Long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return formatCalendar(c);
    }

    public static int toSeconds(Long millis) {
        return parseSeconds(millis / 1000L);
    }

    /**
     * Returns 0 when the value does not fit in an int.
     */
    private static int parseSeconds(Long seconds) {
        int secs = 0;
        try {
            secs = Integer.valueOf(seconds.toString());
        } catch (Exception e) {
        }

        return secs;
    }

    /**
     * Throws on null; strings of up to 8 characters are returned unchanged, so "1234567890" gives
     * "34567890".
     */
    public static String lastEightChars(String longBigString) {
        String s = longBigString;
        if (s.length() > 8) {
            s = s.substring(s.length() - 8);
        }

        return s;
    }

    public static boolean isValidEmail(String email) {
        // The unescaped "." before the last part matches any character, so a dot is not required
        // between the domain labels.
        Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+.[a-zA-Z0-9.]+$");
        Matcher m = emailPattern.matcher(email);
        return m.matches();

    }

    /**
     * <p>
     * Finds the intersection point between two lines. Given two lines of the
     * form y = ax + c, y = bx + d, and their end coordinates, determines if the
     * lines intersect. If they intersect, returns the coordinates of that
     * intersection point.
     * </p>
     * 
     * @param line0
     *            Map with the Integer fields x0, y0, x1 and y1
     * @param line1
     *            Map with the Integer fields x0, y0, x1 and y1
     * @return null if there is no intersection point; otherwise, a Map with the
     *         fields x and y
     */
    public static Map lineIntersection(Map line0, Map line1) {
        if (line0.get("x0") == null || line0.get("y0") == null || line0.get("x1") == null || line0.get("y1") == null
                || line1.get("x0") == null || line1.get("y0") == null || line1.get("x1") == null
                || line1.get("y1") == null) {
            return null;
        }

        double a, b, c, d, x, y, run0, run1;

        run0 = (double) ((Integer) line0.get("x1")) - (double) ((Integer) line0.get("x0"));
        run1 = (double) ((Integer) line1.get("x1")) - (double) ((Integer) line1.get("x0"));
        // Division will yield infinities when calculating slope; producing an
        // incorrect result. Forcing the slopes to a finite number allows
        // calculation
        // to continue, then the range test of the end points will determine if
        // there
        // an intersection or not.
        a = ((run0 != 0) ? ((double) ((Integer) line0.get("y1")) - (double) ((Integer) line0.get("y0"))) / run0 : 1);
        b = ((run1 != 0) ? ((double) ((Integer) line1.get("y1")) - (double) ((Integer) line1.get("y0"))) / run1 : 0);

        // Parallel lines give no point: two vertical ones, or two others of equal slope.
        if ((run0 == 0 && run1 == 0) || (run0 != 0 && run1 != 0 && a == b)) {
            return null;
        } else {
            if (run0 == 0) {
                c = (double) ((Integer) line1.get("y0")) - (double) ((Integer) line1.get("x0")) * b;
                x = (double) ((Integer) line0.get("x0"));
                y = b * x + c;
            } else if (run1 == 0) {
                d = (double) ((Integer) line0.get("y0")) - (double) ((Integer) line0.get("x0")) * a;
                x = (double) ((Integer) line1.get("x0"));
                y = a * x + d;
            } else {
                c = (double) ((Integer) line0.get("y0")) - (double) ((Integer) line0.get("x0")) * a;
                d = (double) ((Integer) line1.get("y0")) - (double) ((Integer) line1.get("x0")) * b;
                x = (c - d) / (b - a);
                y = a * x + c;
            }
            // The point must lie within the x and y ranges of both segments.
            if (!inRange(y, (double) ((Integer) line0.get("y0")), (double) ((Integer) line0.get("y1")))
                    || !inRange(y, (double) ((Integer) line1.get("y0")), (double) ((Integer) line1.get("y1")))
                    || !inRange(x, (double) ((Integer) line0.get("x0")), (double) ((Integer) line0.get("x1")))
                    || !inRange(x, (double) ((Integer) line1.get("x0")), (double) ((Integer) line1.get("x1")))) {
                return null;
            } else {
                HashMap<String, Integer> resultMap = new HashMap<String, Integer>();
                // The result is cut toward zero, so 2.7 becomes 2.
                resultMap.put("x", (int) x);
                resultMap.put("y", (int) y);

                return resultMap;
            }
        }
    }

    /**
     * Determines if a number lies between two other numbers.
     * 
     * @param a
     *            The value in question.
     * @param b
     *            First reference value.
     * @param c
     *            Second reference value.
     * @return true if <code>a</code> lies between <code>b</code> and
     *         <code>c</code>; otherwise false.
     */
    private static boolean inRange(final double a, final double b, final double c) {
        // True when a lies between b and c in either order, end points included. With b=1 and
        // c=5, a=3 and a=5 give true; a=6 gives false.
        return Math.min(b, c) <= a && a <= Math.max(b, c);
    }

    public static String md5(String str) {
        String md5S = null;
        if (str != null) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(str.getBytes("UTF-8"));
                byte[] bytes = md5.digest();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < bytes.length; i++) {
                    // The mask makes each byte unsigned, and padding to two digits gives a
                    // 32-character lowercase hex string.
                    String hex = Integer.toHexString(0xFF & bytes[i]);
                    if (hex.length() < 2) {
                        hex = "0" + hex;
                    }
                    sb.append(hex);
                }
                md5S = sb.toString();

            } catch (Exception e) {
            }
        }
        // Null when the input is null or the digest fails.
        return md5S;
    }

}
