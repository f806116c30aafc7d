/*
 * Collects an 11-digit recipient number and opens EnterAmountActivity with it. A live counter
 * shows how many characters have been typed out of 11. The back arrow pops the host activity's
 * fragment back stack.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SendMoneyFragment extends Fragment {
    private EditText recipientInput;
    private TextView charCount;
    /**
     * Both arrows are looked up in onCreateView and are used only for their click handlers.
     */
    private ImageView rightArrow, backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_send_money, container, false);

        recipientInput = view.findViewById(R.id.recipient_input);
        charCount = view.findViewById(R.id.char_count);
        rightArrow = view.findViewById(R.id.btn_next);
        backButton = view.findViewById(R.id.back_button);

        // Live character counter
        recipientInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character typed, not only digits, so "0171a" shows "5/11".
                charCount.setText(s.length() + "/11");
            }
            public void afterTextChanged(Editable s) {}
        });

        // Next Button Click -> Open EnterAmountActivity
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = recipientInput.getText().toString().trim();
                // Only exactly 11 digits pass after trimming; "0171234567a" or a 12-digit entry
                // leaves the screen unchanged with no message.
                if (number.length() == 11 && number.matches("\\d+")) {
                    Intent intent = new Intent(getActivity(), EnterAmountActivity.class);
                    // The number travels under the "recipient_number" key to the amount entry
                    // screen.
                    intent.putExtra("recipient_number", number);
                    startActivity(intent);
                }
            }
        });
        // Back Button Click
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry; if the stack is empty, nothing happens.
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }
}
