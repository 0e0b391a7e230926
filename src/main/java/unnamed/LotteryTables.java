/*
 * Converts between a game's option codes and their display labels using parallel arrays, where
 * index i in a codes array pairs with index i in its labels array. Both lookups first map the game
 * code to a table through LotteryType, then scan linearly. An unknown game or an unmatched option
 * or label gives null. Power and mega share one table, and max3d and max3dplus share another.
 */
package unnamed;

public class LotteryTables {
    /**
     * Parallel to kenoCodes; both arrays hold six entries and must keep the same order.
     */
    public static final String[] kenoLabels = {
            "Cơ bản", "Chẵn/Lẻ - Lớn/Nhỏ", "Chẵn", "Lẻ", "Lớn (Tài)", "Nhỏ (Xỉu)"
    };
    public static final String[] kenoCodes = {
            "thuong", "morong", "chan", "le", "lon", "be"
    };

    /**
     * Twelve entries parallel to powerCodes; mega games also use this table.
     */
    public static final String[] powerLabels = {
            "Cơ bản", "Bao 5", "Bao 7", "Bao 8", "Bao 9", "Bao 10",
            "Bao 11", "Bao 12", "Bao 13", "Bao 14", "Bao 15", "Bao 18"
    };
    public static final String[] powerCodes = {
            "thuong", "bao5", "bao7", "bao8", "bao9", "bao10",
            "bao11", "bao12", "bao13", "bao14", "bao15", "bao18"
    };

    public static final String[] max4dLabels = {
            "Cơ bản", "Tổ hợp", "Bao", "Cuộn 1", "Cuộn 4"
    };
    public static final String[] max4dCodes = {
            "thuong", "tohop", "bao", "cuon1", "cuon4"
    };

    /**
     * One basic option, used for both max3d and max3dplus.
     */
    public static final String[] max3dLabels = {
            "Cơ bản"
    };
    public static final String[] max3dCodes = {
            "thuong"
    };

    /**
     * For example, ("keno", "chan") matches index 2 and returns "Chẵn"; a null optionCode never
     * matches and gives null.
     */
    public static String labelFor(String lotteryCode, String optionCode) {
        int lotteryType = LotteryType.fromCode(lotteryCode);
        if (lotteryType == LotteryType.KENO) {
            for (int i = 0; i < kenoCodes.length; i++) {
                if (kenoCodes[i].equals(optionCode))
                    return kenoLabels[i];
            }
            return null;
        }
        if (lotteryType == LotteryType.POWER || lotteryType == LotteryType.MEGA) {
            for (int i = 0; i < powerCodes.length; i++) {
                if (powerCodes[i].equals(optionCode))
                    return powerLabels[i];
            }
            return null;
        }
        if (lotteryType == LotteryType.MAX3D) {
            for (int i = 0; i < max3dCodes.length; i++) {
                if (max3dCodes[i].equals(optionCode))
                    return max3dLabels[i];
            }
            return null;
        }

        if (lotteryType == LotteryType.MAX3DPLUS) {
            for (int i = 0; i < max3dCodes.length; i++) {
                if (max3dCodes[i].equals(optionCode))
                    return max3dLabels[i];
            }
            return null;
        }

        if (lotteryType == LotteryType.MAX4D) {
            for (int i = 0; i < max4dCodes.length; i++) {
                if (max4dCodes[i].equals(optionCode))
                    return max4dLabels[i];
            }
            return null;
        }
        return null;
    }

    /**
     * Reverse lookup: the label must match exactly, diacritics included, e.g. ("power", "Bao 7")
     * returns "bao7".
     */
    public static String codeFor(String lotteryCode, String label) {
        int lotteryType = LotteryType.fromCode(lotteryCode);
        if (lotteryType == LotteryType.KENO) {
            for (int i = 0; i < kenoLabels.length; i++) {
                if (kenoLabels[i].equals(label))
                    return kenoCodes[i];
            }
            return null;
        }
        if (lotteryType == LotteryType.POWER || lotteryType == LotteryType.MEGA) {
            for (int i = 0; i < powerLabels.length; i++) {
                if (powerLabels[i].equals(label))
                    return powerCodes[i];
            }
            return null;
        }
        if (lotteryType == LotteryType.MAX3D || lotteryType == LotteryType.MAX3DPLUS) {
            for (int i = 0; i < max3dLabels.length; i++) {
                if (max3dLabels[i].equals(label))
                    return max3dCodes[i];
            }
            return null;
        }
        if (lotteryType == LotteryType.MAX4D) {
            for (int i = 0; i < max4dLabels.length; i++) {
                if (max4dLabels[i].equals(label))
                    return max4dCodes[i];
            }
            return null;
        }
        return null;
    }

    // Maps a game code to the table it uses; unknown codes give -1.
    private static final class LotteryType {
        /**
         * These values are only compared against each other; -1 stands for any unknown code.
         */
        static final int KENO = 0;
        static final int POWER = 1;
        static final int MEGA = 2;
        static final int MAX3D = 3;
        static final int MAX3DPLUS = 4;
        static final int MAX4D = 5;

        /**
         * Matching is case-sensitive, so "Keno" gives -1; a null code throws NullPointerException
         * from the String switch.
         */
        static int fromCode(String code) {
            switch (code) {
                case "max3dplus":
                    return MAX3DPLUS;
                case "keno":
                    return KENO;
                case "mega":
                    return MEGA;
                case "max3d":
                    return MAX3D;
                case "max4d":
                    return MAX4D;
                case "power":
                    return POWER;
                default:
                    return -1;
            }
        }
    }
}
