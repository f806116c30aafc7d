/*
 * Lets the user pick a bill provider within one bill category. onCreate reads the category and
 * page title from the launching intent, binds every view, wires the back button, search box and
 * per-provider click handlers, then shows only the container for that category. Typing in the
 * search box shows or hides single provider rows inside the active category. Tapping a row opens
 * PayBillDetailsActivity with the category, the title and that provider's code, display name and
 * service label. The billType field is shared by all of these steps: it picks the visible
 * container, picks which rows the search filters, and is forwarded on selection.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PayBillProviderActivity extends AppCompatActivity {
    private EditText searchBox;
    private ImageView backButton;
    private TextView pageTitle;
    
    // Bill type containers
    private LinearLayout electricityProviders, gasProviders, waterProviders, internetProviders;
    
    // Electricity providers
    private LinearLayout dpdc, desco, rebPalliBidyut, pdb, nesco, wzpdcl;
    
    // Gas providers
    private LinearLayout titasGas, karnaphulGas, jalalabaGas, paschimanchalGas, sundarbangGas, bakhrabadGas;
    
    // Water providers
    private LinearLayout dhakaWasa, chattogramWasa, khulnaWasa, rajshahiWasa;
    
    // Internet providers
    private LinearLayout link3, carnivalInternet, amberIT, bandwidth, brilliant, samOnline, tvl, iNet, cyberGate, maxnet, agniSystems, iccCommunication;

    /**
     * Copied from the launching intent's extras in onCreate; each stays null when the intent lacks
     * that extra or was null.
     */
    private String billType, billName, accountNumber, customerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill_provider);

        // Get data from intent
        Intent intent = getIntent();
        if (intent != null) {
            billType = intent.getStringExtra("bill_type");
            billName = intent.getStringExtra("bill_name");
            accountNumber = intent.getStringExtra("account_number");
            customerName = intent.getStringExtra("customer_name");
        }

        // Order matters: initViews must run first because setupListeners and setupProviders read
        // the view fields, which stay null until findViewById fills them, and the null checks
        // below would then silently skip every view.
        initViews();
        setupListeners();

        setupProviders();
    }

    /**
     * Looks up each view by id in the layout set in onCreate; an id absent from that layout leaves
     * its field null, which every later method tolerates through null checks.
     */
    private void initViews() {
        searchBox = findViewById(R.id.search_box);
        backButton = findViewById(R.id.back_button);
        pageTitle = findViewById(R.id.page_title);

        
        // Initialize provider containers
        electricityProviders = findViewById(R.id.electricity_providers);
        gasProviders = findViewById(R.id.gas_providers);
        waterProviders = findViewById(R.id.water_providers);
        internetProviders = findViewById(R.id.internet_providers);
        
        // Electricity providers
        dpdc = findViewById(R.id.dpdc);
        desco = findViewById(R.id.desco);
        rebPalliBidyut = findViewById(R.id.reb_palli_bidyut);
        pdb = findViewById(R.id.pdb);
        nesco = findViewById(R.id.nesco);
        wzpdcl = findViewById(R.id.wzpdcl);
        
        // Gas providers
        titasGas = findViewById(R.id.titas_gas);
        karnaphulGas = findViewById(R.id.karnaphuli_gas);
        jalalabaGas = findViewById(R.id.jalalabad_gas);
        paschimanchalGas = findViewById(R.id.paschimanchal_gas);
        sundarbangGas = findViewById(R.id.sundarban_gas);
        bakhrabadGas = findViewById(R.id.bakhrabad_gas);
        
        // Water providers
        dhakaWasa = findViewById(R.id.dhaka_wasa);
        chattogramWasa = findViewById(R.id.chattogram_wasa);
        khulnaWasa = findViewById(R.id.khulna_wasa);
        rajshahiWasa = findViewById(R.id.rajshahi_wasa);
        
        // Internet providers
        link3 = findViewById(R.id.link3);
        carnivalInternet = findViewById(R.id.carnival_internet);
        amberIT = findViewById(R.id.amber_it);
        bandwidth = findViewById(R.id.bandwidth);
        brilliant = findViewById(R.id.brilliant);
        samOnline = findViewById(R.id.sam_online);
        tvl = findViewById(R.id.tvl);
        iNet = findViewById(R.id.i_net);
        cyberGate = findViewById(R.id.cyber_gate);
        maxnet = findViewById(R.id.maxnet);
        agniSystems = findViewById(R.id.agni_systems);
        iccCommunication = findViewById(R.id.icc_communication);
    }

    private void setupListeners() {
        if (backButton != null) {
            // Finishing pops this screen and returns to whichever activity launched it.
            backButton.setOnClickListener(v -> finish());
        }


        
        // Search functionality
        if (searchBox != null) {
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke with the whole current text rather than only the
                    // change, so deleting characters widens the list again.
                    filterProviders(s.toString());
                }
                
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        setupProviderClickListeners();
    }

    private void setupProviders() {
        // Update page title based on bill type
        if (pageTitle != null && billName != null) {
            pageTitle.setText(billName);
        }

        // Show appropriate providers based on bill type
        showProvidersForBillType(billType);
    }

    /**
     * The parameter shadows the field, so replacing null with "ELECTRICITY" below changes only the
     * local copy; the field stays null and is forwarded as null by selectProvider.
     */
    private void showProvidersForBillType(String billType) {
        // Hide all providers first
        hideAllProviders();
        
        if (billType == null) {
            // Default to electricity if no bill type
            billType = "ELECTRICITY";
        }
        
        // String switch matching is exact and case-sensitive, so a value such as "gas" falls to
        // the default branch and shows the electricity container.
        switch (billType) {
            case "ELECTRICITY":
                if (electricityProviders != null) electricityProviders.setVisibility(View.VISIBLE);
                break;
            case "GAS":
                if (gasProviders != null) gasProviders.setVisibility(View.VISIBLE);
                break;
            case "WATER":
                if (waterProviders != null) waterProviders.setVisibility(View.VISIBLE);
                break;
            case "INTERNET":
                if (internetProviders != null) internetProviders.setVisibility(View.VISIBLE);
                break;
            default:
                // Fallback - show electricity providers
                if (electricityProviders != null) electricityProviders.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Called before one container is made visible, so at most one category is on screen at a time.
     */
    private void hideAllProviders() {
        if (electricityProviders != null) electricityProviders.setVisibility(View.GONE);
        if (gasProviders != null) gasProviders.setVisibility(View.GONE);
        if (waterProviders != null) waterProviders.setVisibility(View.GONE);
        if (internetProviders != null) internetProviders.setVisibility(View.GONE);
    }

    /**
     * Each handler passes fixed arguments: the first is sent as provider_code, the second as the
     * display name, and the third is a Bengali service-type label shared by every row in the same
     * category.
     */
    private void setupProviderClickListeners() {
        // Electricity providers
        if (dpdc != null) {
            dpdc.setOnClickListener(v -> {
                selectProvider("DPDC", "DPDC", "বিদ্যুৎ");
            });
        }
        if (desco != null) {
            desco.setOnClickListener(v -> {
                selectProvider("DESCO", "DESCO", "বিদ্যুৎ");
            });
        }
        if (rebPalliBidyut != null) {
            rebPalliBidyut.setOnClickListener(v -> {
                selectProvider("REB", "REB/Palli Bidyut", "বিদ্যুৎ");
            });
        }
        if (pdb != null) {
            pdb.setOnClickListener(v -> {
                selectProvider("PDB", "PDB", "বিদ্যুৎ");
            });
        }
        if (nesco != null) {
            nesco.setOnClickListener(v -> {
                selectProvider("NESCO", "NESCO", "বিদ্যুৎ");
            });
        }
        if (wzpdcl != null) {
            wzpdcl.setOnClickListener(v -> {
                selectProvider("WZPDCL", "WZPDCL", "বিদ্যুৎ");
            });
        }
        
        // Gas providers
        if (titasGas != null) {
            titasGas.setOnClickListener(v -> {
                selectProvider("TITAS", "Titas Gas", "গ্যাস");
            });
        }
        if (karnaphulGas != null) {
            karnaphulGas.setOnClickListener(v -> {
                selectProvider("KARNAPHULI", "Karnaphuli Gas", "গ্যাস");
            });
        }
        if (jalalabaGas != null) {
            jalalabaGas.setOnClickListener(v -> {
                selectProvider("JALALABAD", "Jalalabad Gas", "গ্যাস");
            });
        }
        if (paschimanchalGas != null) {
            paschimanchalGas.setOnClickListener(v -> {
                selectProvider("PASCHIMANCHAL", "Paschimanchal Gas", "গ্যাস");
            });
        }
        if (sundarbangGas != null) {
            sundarbangGas.setOnClickListener(v -> {
                selectProvider("SUNDARBAN", "Sundarban Gas", "গ্যাস");
            });
        }
        if (bakhrabadGas != null) {
            bakhrabadGas.setOnClickListener(v -> {
                selectProvider("BAKHRABAD", "Bakhrabad Gas", "গ্যাস");
            });
        }
        
        // Water providers
        if (dhakaWasa != null) {
            dhakaWasa.setOnClickListener(v -> {
                selectProvider("DHAKA_WASA", "Dhaka WASA", "পানি");
            });
        }
        if (chattogramWasa != null) {
            chattogramWasa.setOnClickListener(v -> {
                selectProvider("CHATTOGRAM_WASA", "Chattogram WASA", "পানি");
            });
        }
        if (khulnaWasa != null) {
            khulnaWasa.setOnClickListener(v -> {
                selectProvider("KHULNA_WASA", "Khulna WASA", "পানি");
            });
        }
        if (rajshahiWasa != null) {
            rajshahiWasa.setOnClickListener(v -> {
                selectProvider("RAJSHAHI_WASA", "Rajshahi WASA", "পানি");
            });
        }
        
        // Internet providers
        if (link3 != null) {
            link3.setOnClickListener(v -> {
                selectProvider("LINK3", "Link3", "ইন্টারনেট");
            });
        }
        if (carnivalInternet != null) {
            carnivalInternet.setOnClickListener(v -> {
                selectProvider("CARNIVAL", "Carnival Internet", "ইন্টারনেট");
            });
        }
        if (amberIT != null) {
            amberIT.setOnClickListener(v -> {
                selectProvider("AMBER_IT", "Amber IT", "ইন্টারনেট");
            });
        }
        if (bandwidth != null) {
            bandwidth.setOnClickListener(v -> {
                selectProvider("BANDWIDTH", "Bandwidth", "ইন্টারনেট");
            });
        }
        if (brilliant != null) {
            brilliant.setOnClickListener(v -> {
                selectProvider("BRILLIANT", "Brilliant", "ইন্টারনেট");
            });
        }
        if (samOnline != null) {
            samOnline.setOnClickListener(v -> {
                selectProvider("SAM_ONLINE", "SAM Online", "ইন্টারনেট");
            });
        }
        if (tvl != null) {
            tvl.setOnClickListener(v -> {
                selectProvider("TVL", "TVL", "ইন্টারনেট");
            });
        }
        if (iNet != null) {
            iNet.setOnClickListener(v -> {
                selectProvider("I_NET", "i-Net", "ইন্টারনেট");
            });
        }
        if (cyberGate != null) {
            cyberGate.setOnClickListener(v -> {
                selectProvider("CYBER_GATE", "Cyber Gate", "ইন্টারনেট");
            });
        }
        if (maxnet != null) {
            maxnet.setOnClickListener(v -> {
                selectProvider("MAXNET", "MaxNet", "ইন্টারনেট");
            });
        }
        if (agniSystems != null) {
            agniSystems.setOnClickListener(v -> {
                selectProvider("AGNI_SYSTEMS", "Agni Systems", "ইন্টারনেট");
            });
        }
        if (iccCommunication != null) {
            iccCommunication.setOnClickListener(v -> {
                selectProvider("ICC_COMMUNICATION", "ICC Communication", "ইন্টারনেট");
            });
        }
    }

    /**
     * A row stays visible when the lowercased query is a substring of one of its keywords, not the
     * reverse. Example: query "des" gives "desco".contains("des") true, so that row shows, while
     * "dpdc".contains("des") is false, so that row hides. An empty query is contained in every
     * string, so all rows come back. A query longer than every keyword, such as "desco ltd", hides
     * the row. Only rows in the active category change; the category containers are left as
     * showProvidersForBillType set them.
     */
    private void filterProviders(String query) {
        String lowerQuery = query.toLowerCase();
        // Same default as showProvidersForBillType when no bill type was given
        String type = billType != null ? billType : "ELECTRICITY";
        
        // No default branch: a bill type outside these four leaves every row as it is, although
        // showProvidersForBillType shows electricity for such a type.
        switch (type) {
            case "ELECTRICITY":
                setProviderVisibility(dpdc, "dpdc".contains(lowerQuery));
                setProviderVisibility(desco, "desco".contains(lowerQuery));
                setProviderVisibility(rebPalliBidyut, "reb".contains(lowerQuery) || "palli".contains(lowerQuery) || "bidyut".contains(lowerQuery));
                setProviderVisibility(pdb, "pdb".contains(lowerQuery));
                setProviderVisibility(nesco, "nesco".contains(lowerQuery));
                setProviderVisibility(wzpdcl, "wzpdcl".contains(lowerQuery));
                break;
            case "GAS":
                // Every gas row also carries the keyword "gas", so a query of "g", "ga" or "gas"
                // keeps all six rows visible.
                setProviderVisibility(titasGas, "titas".contains(lowerQuery) || "gas".contains(lowerQuery));
                setProviderVisibility(karnaphulGas, "karnaphuli".contains(lowerQuery) || "gas".contains(lowerQuery));
                setProviderVisibility(jalalabaGas, "jalalabad".contains(lowerQuery) || "gas".contains(lowerQuery));
                setProviderVisibility(paschimanchalGas, "paschimanchal".contains(lowerQuery) || "gas".contains(lowerQuery));
                setProviderVisibility(sundarbangGas, "sundarban".contains(lowerQuery) || "gas".contains(lowerQuery));
                setProviderVisibility(bakhrabadGas, "bakhrabad".contains(lowerQuery) || "gas".contains(lowerQuery));
                break;
            case "WATER":
                // The shared "wasa" keyword works the same way: "wa" keeps all four water rows,
                // while "dha" keeps only the first.
                setProviderVisibility(dhakaWasa, "dhaka".contains(lowerQuery) || "wasa".contains(lowerQuery));
                setProviderVisibility(chattogramWasa, "chattogram".contains(lowerQuery) || "wasa".contains(lowerQuery));
                setProviderVisibility(khulnaWasa, "khulna".contains(lowerQuery) || "wasa".contains(lowerQuery));
                setProviderVisibility(rajshahiWasa, "rajshahi".contains(lowerQuery) || "wasa".contains(lowerQuery));
                break;
            case "INTERNET":
                setProviderVisibility(link3, "link3".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(carnivalInternet, "carnival".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(amberIT, "amber".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(bandwidth, "bandwidth".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(brilliant, "brilliant".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(samOnline, "sam".contains(lowerQuery) || "online".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(tvl, "tvl".contains(lowerQuery) || "internet".contains(lowerQuery));
                // The keyword has no hyphen, so typing "i-net" matches neither "inet" nor
                // "internet" and hides this row.
                setProviderVisibility(iNet, "inet".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(cyberGate, "cyber".contains(lowerQuery) || "gate".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(maxnet, "maxnet".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(agniSystems, "agni".contains(lowerQuery) || "systems".contains(lowerQuery) || "internet".contains(lowerQuery));
                setProviderVisibility(iccCommunication, "icc".contains(lowerQuery) || "communication".contains(lowerQuery) || "internet".contains(lowerQuery));
                break;
        }
    }
    
    /**
     * Skips null rows; GONE removes the row from layout as well as hiding it, so the remaining
     * rows close up without gaps.
     */
    private void setProviderVisibility(LinearLayout provider, boolean visible) {
        if (provider != null) {
            provider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The extra keys are the contract with PayBillDetailsActivity, so renaming one here needs the
     * same change where they are read. This activity is not finished, so pressing back returns to
     * the provider list with the search text and filtered rows intact.
     */
    private void selectProvider(String providerCode, String providerName, String serviceType) {
        Intent intent = new Intent(this, PayBillDetailsActivity.class);
        intent.putExtra("bill_type", billType);
        intent.putExtra("bill_name", billName);
        intent.putExtra("provider_code", providerCode);
        intent.putExtra("provider_name", providerName);
        intent.putExtra("service_type", serviceType);
        startActivity(intent);
    }
}
