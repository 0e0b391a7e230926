/*
 * Static getters and setters over the app preferences through AppUtils, each tied to one fixed
 * key, hold the signed-in user's phone, token, password, name, balance, fee rates and feature
 * flags. Many methods are aliases that call another one, so pairs such as getMoney and getBalance
 * always read the same key. A getter returns its given default when the key was never stored.
 */
package unnamed;

/**
 * The signed-in user's session and profile, kept in the app preferences through AppUtils.
 */
public class UserSession {

    public static String getPhone() {
        return AppUtils.getPreference("phone_number", "");
    }

    public static String getPhoneNumber() {
        return getPhone();
    }

    public static String getToken() {
        return AppUtils.getPreference("token", "");
    }

    public static String getPassword() {
        return AppUtils.getPreference("password", "");
    }

    public static boolean isLoggedIn() {
        // Both the token and the phone must be non-empty. On a fresh install both read "", so this
        // is false, and clearing only the token is enough to make it false.
        return getToken().length() != 0 && getPhone().length() != 0;
    }

    public static boolean isGameMode() {
        // Defaults to true when the key was never stored.
        return AppUtils.getPreference("game_mode", true);
    }

    public static boolean isResultDetailEnabled() {
        // True only when game mode is on and both the token and the phone are set.
        return isGameMode() && isLoggedIn();
    }

    public static int getVersion() {
        return AppUtils.getPreference("client_version", 0);
    }

    public static int getClientVersion() {
        return getVersion();
    }

    public static void setUpdateAvailable(boolean available) {
        AppUtils.savePreference("update_available", available);
    }

    public static void setUpdateVersion(int version) {
        AppUtils.savePreference("last_version", version);
    }

    public static void setMoney(long money) {
        AppUtils.savePreference("money", money);
    }

    public static void setBalance(long money) {
        // Writes the same "money" key that getMoney and getBalance read, so the two names stay in
        // step.
        setMoney(money);
    }

    public static long getMoney() {
        return AppUtils.getPreference("money", 0L);
    }

    public static long getBalance() {
        return getMoney();
    }

    public static String getName() {
        return AppUtils.getPreference("name", "");
    }

    public static String getFullName() {
        return getName();
    }

    public static String getAccountName() {
        // Falls back to the phone when no name is stored. With name "" and phone "+84123", the
        // result is "0123"; replace changes every "+84" in the string, not only a leading one.
        if (getName().length() != 0) {
            return getName();
        }
        return getPhone().replace("+84", "0");
    }

    public static String getUserId() {
        return AppUtils.getPreference("user_id", "");
    }

    public static String getIdCardNumber() {
        return getUserId();
    }

    public static String getIdNumber() {
        return getUserId();
    }

    public static void setCollaborator(boolean collaborator) {
        AppUtils.savePreference("collaborator", collaborator);
    }

    public static boolean isCollaborator() {
        // Defaults to false; requiresBankInfo returns this same flag.
        return AppUtils.getPreference("collaborator", false);
    }

    public static boolean requiresBankInfo() {
        return isCollaborator();
    }

    public static void setCollaboratorEnable(boolean enable) {
        // "collab_enable" is a different key from "collaborator", and nothing in this class reads
        // it back.
        AppUtils.savePreference("collab_enable", enable);
    }

    public static void setKenoPlus(boolean enable) {
        AppUtils.savePreference("kenoplusenable", enable);
    }

    public static void setFee(double fee) {
        AppUtils.savePreference("fee", fee);
    }

    public static void setFeeKeno(double fee) {
        AppUtils.savePreference("fee_keno", fee);
    }

    public static double getFeeRate() {
        // Defaults to 0.0; getRate and getDefaultFactor return this same value.
        return AppUtils.getPreference("fee", 0.0d);
    }

    public static double getRate() {
        return getFeeRate();
    }

    public static double getDefaultFactor() {
        return getFeeRate();
    }

    public static double getKenoFeeRate() {
        // Kept under its own key, "fee_keno"; getKenoFactor and feeRate both return it.
        return AppUtils.getPreference("fee_keno", 0.0d);
    }

    public static double getKenoFactor() {
        return getKenoFeeRate();
    }

    public static double feeRate() {
        return getKenoFeeRate();
    }

    public static boolean isAnalysisEnabled() {
        // Defaults to false until setAnalysisEnabled stores a value.
        return AppUtils.getPreference("analysis_enabled", false);
    }

    public static void setAnalysisEnabled(boolean enabled) {
        AppUtils.savePreference("analysis_enabled", enabled);
    }
}
