package cn.raltevo.user.entity;

/**
 * One wallet statement row. The second value is the income source for incomes and the status
 * for withdrawals.
 */
public class WalletDetailEntity {
    private String mId;
    private String mSource;
    private String mAmount;
    private String mCreatedAt;

    public WalletDetailEntity(String id, String source, String amount, String createdAt) {
        mId = id;
        mSource = source;
        mAmount = amount;
        mCreatedAt = createdAt;
    }

    public String getSource() {
        return mSource;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }
}
