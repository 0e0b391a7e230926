/*
 * Holds a process-wide, ordered list of Bank records, each with a short code, a Vietnamese display
 * label and an English name. The list is built once by the static initializer, the first time the
 * class is used, and is read through the public static field. Each entry is added through
 * TextBuilderUtils.addEntry, which is given the three strings and the target list.
 */
package unnamed;

import java.util.ArrayList;

public class BankCatalog {
    /**
     * Public, static and mutable, so every caller shares this one list and any change made to it
     * is seen everywhere. It is assigned only in the static initializer below.
     */
    public static ArrayList<Bank> banks;
    /**
     * Plain value record with public mutable fields and no validation. Null or empty strings are
     * stored as given.
     */
    public static class Bank{
        public Bank(String code, String label, String englishName) {
            this.code = code;
            this.label = label;
            this.englishName = englishName;
        }
        public String code ;
        public String label ;
        public String englishName ;
    }
    static {
        // The list is created here before any addEntry call, so each call receives a non-null
        // target list.
        banks = new ArrayList<Bank>();
        // The first entry has an empty code and an empty English name and carries only a label.
        // Code that shows this list by position will therefore have it as the first choice, and a
        // stored empty code can be matched back to it.
        TextBuilderUtils.addEntry("", "Chưa thiết lập", "", banks);
        // Codes do not follow one style. They mix case (for example TPBank and ABBANK) and some
        // contain spaces (Nam A Bank, PG Bank), so a lookup by code must compare the exact string.
        TextBuilderUtils.addEntry("ACB", "Ngân hàng Á Châu (ACB)", "Asia Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("TPBank", "Ngân hàng Tiên Phong (TPBank)", "Tien Phong Bank", banks);
        TextBuilderUtils.addEntry("DAB", "Ngân hàng Đông Á (DAB)", "DongA Bank", banks);
        TextBuilderUtils.addEntry("SeABank", "Ngân hàng Đông Nam Á (SeABank)", "South East Asia Bank", banks);
        TextBuilderUtils.addEntry("ABBANK", "Ngân hàng An Bình (ABBANK)", "An Binh Bank", banks);
        TextBuilderUtils.addEntry("VCB", "Ngoại thương Việt Nam (Vietcombank)", "JSC Bank for Foreign Trade of Vietnam", banks);
        TextBuilderUtils.addEntry("BacABank", "Ngân hàng Bắc Á (BacABank)", "Bac A Bank", banks);
        TextBuilderUtils.addEntry("VietCapitalBank", "Ngân hàng Bản Việt (VietCapitalBank)", "Viet Capital Bank", banks);
        TextBuilderUtils.addEntry("MSB", "Hàng Hải Việt Nam (MSB)", "Vietnam Maritime Joint - Stock Commercial Bank", banks);
        TextBuilderUtils.addEntry("TCB", "Kỹ Thương Việt Nam (Techcombank)", "VietNam Technological and Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("KienLongBank", "Kiên Long (KienLongBank)", "Kien Long Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("Nam A Bank", "Nam Á", "Nam A Bank", banks);
        TextBuilderUtils.addEntry("NCB", "Quốc Dân (NCB)", "National Citizen Bank", banks);
        TextBuilderUtils.addEntry("VPBank", "Việt Nam Thịnh Vượng (VPBank)", "Vietnam Prosperity Bank", banks);
        TextBuilderUtils.addEntry("HDBank", "Phát triển nhà Thành phố Hồ Chí Minh (HDBank)", "Ho Chi Minh City Housing Development Bank", banks);
        TextBuilderUtils.addEntry("OCB", "Phương Đông (OCB)", "Orient Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("MB", "Quân đội (MBBank)", "Military Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("PVcombank", "Đại chúng Việt Nam (PVcombank)", "Vietnam Public Joint Stock Commercial Bank", banks);
        TextBuilderUtils.addEntry("VIB", "Quốc tế (VIB)", "Vietnam International and Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("SCB", "Sài Gòn (SCB)", "Sai Gon Commercial Bank", banks);
        TextBuilderUtils.addEntry("SGB", "Sài Gòn Công Thương (Saigonbank)", "Sai Gon Thuong Tin Bank", banks);
        TextBuilderUtils.addEntry("SHB", "Sài Gòn-Hà Nội (SHBank)", "Saigon - Hanoi Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("STB", "Sài Gòn Thương Tín (Sacombank)", "Sai Gon Thuong Tin Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("VAB", "Việt Á (VietABank)", "Viet A Bank", banks);
        TextBuilderUtils.addEntry("BVB", "Bảo Việt (BaoVietBank)", "Bao Viet Bank", banks);
        TextBuilderUtils.addEntry("VietBank", "Việt Nam Thương Tín (VietBank)", "Vietnam Thuong Tin Commercial Joint Stock Bank", banks);
        TextBuilderUtils.addEntry("PG Bank", "Xăng dầu Petrolimex (PG Bank)", "Joint Stock Commercia Petrolimex Bank", banks);
        TextBuilderUtils.addEntry("EIB", "Xuất Nhập khẩu Việt Nam (Eximbank)", "Vietnam Joint Stock Commercia lVietnam Export Import Bank", banks);
        TextBuilderUtils.addEntry("LPB", "Bưu điện Liên Việt (LienVietPostBank)", "Joint stock commercial Lien Viet postal bank", banks);
        TextBuilderUtils.addEntry("CTG", "Công Thương Việt Nam (VietinBank)", "Vietnam Joint Stock Commercial Bank for Industry and Trade", banks);
        TextBuilderUtils.addEntry("BIDV", "Đầu tư và Phát triển Việt Nam (BIDV)", "JSC Bank for Investment and Development of Vietnam", banks);
        // State-owned and development banks follow the commercial banks here, and foreign-owned
        // banks come last.
        TextBuilderUtils.addEntry("NHCSXH", "Ngân hàng Chính sách xã hội (NHCSXH/VBSP)", "Vietnam Bank for Social Policies", banks);
        TextBuilderUtils.addEntry("VDB", "Ngân hàng Phát triển Việt Nam (VDB)", "Vietnam Development Bank", banks);
        TextBuilderUtils.addEntry("CB", "Ngân hàng Xây dựng (CB)", "Construction Bank", banks);
        TextBuilderUtils.addEntry("Oceanbank", "Ngân hàng Đại Dương (Oceanbank)", "Ocean Bank", banks);
        TextBuilderUtils.addEntry("GPBank", "Ngân hàng Dầu Khí Toàn Cầu (GPBank)", "Global Petro Bank", banks);
        TextBuilderUtils.addEntry("Agribank", "Ngân hàng Nông nghiệp và Phát triển Nông thôn VN (Agribank)", "Vietnam Bank for Agriculture and Rural Development", banks);
        TextBuilderUtils.addEntry("ANZ", "Ngân hàng TNHH một thành viên ANZ (Việt Nam) (ANZ)", "Australia And Newzealand Bank", banks);
        TextBuilderUtils.addEntry("CIMB", "Ngân hàng CIMB Việt Nam (CIMBbank)", "CIMB Bank Vietnam", banks);
        TextBuilderUtils.addEntry("HSBC", "Ngân hàng TNHH một thành viên HSBC (Việt Nam)", "HSBC Bank (Vietnam)", banks);
        TextBuilderUtils.addEntry("Shinhan", "Ngân hàng TNHH MTV Shinhan Việt Nam (ShinhanBank)", "SHINHAN Bank (Vietnam)", banks);
        TextBuilderUtils.addEntry("StandardChartered", "Ngân hàng Standard Chartered", "Standard Chartered", banks);
        // The last entry; nothing is added to the list after the static block finishes.
        TextBuilderUtils.addEntry("CitiBank", "Ngân hàng Citibank, Chi nhánh Việt Nam", "Citibank", banks);
    }
}
