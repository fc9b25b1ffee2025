package net.nortavio.simapp.tools;

public final class StringUtils {
    /**
     * Laat een String met een hoofdletter beginnen
     *
     * @param s String
     * @return Gecapitaliseerde String
     */
    public static String capitalizeFirst(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }

        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
}
