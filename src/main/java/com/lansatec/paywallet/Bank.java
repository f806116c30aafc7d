/*
 * Holds one bank account record in public fields and implements Parcelable, so a Bank can travel
 * inside an Intent or Bundle and be rebuilt from a Parcel. writeToParcel writes the id and then
 * seven strings, and the Parcel constructor reads them back in that same order.
 */
package com.lansatec.paywallet;

import android.os.Parcel;
import android.os.Parcelable;

// Bank Model Class
public class Bank implements Parcelable {
    public int id;
    public String bank_name;
    public String account_holder_name;
    public String account_number;
    public String iban_number;
    public String branch_name;
    public String logo_url;
    public String created_at;

    /**
     * Leaves id at 0 and every string field null until the caller fills them in.
     */
    public Bank() {}

    public Bank(int id, String bank_name, String account_holder_name, String account_number,
                String iban_number, String branch_name, String logo_url, String created_at) {
        this.id = id;
        this.bank_name = bank_name;
        this.account_holder_name = account_holder_name;
        this.account_number = account_number;
        this.iban_number = iban_number;
        this.branch_name = branch_name;
        this.logo_url = logo_url;
        this.created_at = created_at;
    }

    // Parcelable implementation
    protected Bank(Parcel in) {
        // Reads must mirror the write order exactly; swapping two lines would, for example, place
        // the account number into bank_name without any error.
        id = in.readInt();
        bank_name = in.readString();
        account_holder_name = in.readString();
        account_number = in.readString();
        iban_number = in.readString();
        branch_name = in.readString();
        logo_url = in.readString();
        created_at = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bank_name);
        dest.writeString(account_holder_name);
        dest.writeString(account_number);
        dest.writeString(iban_number);
        dest.writeString(branch_name);
        dest.writeString(logo_url);
        dest.writeString(created_at);
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel Bank objects, and
     * newArray supplies typed arrays of the requested size.
     */
    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };
}
