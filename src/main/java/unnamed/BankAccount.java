package unnamed;

/**
 * One of the shop's bank accounts shown on the top-up screen.
 */
public class BankAccount {

    public String bankName;
    public String accountNumber;
    public String branch;
    public int logoResId;

    public BankAccount(String bankName, String accountNumber, String branch, int logoResId) {
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.branch = branch;
        this.logoResId = logoResId;
    }
}
