/*
 * Runs the wallet's main screen once a user is logged in. onCreate checks the "isLoggedIn" flag in
 * the UserData preferences and the security manager's session before it builds the views. It then
 * shows HomeFragment and starts asynchronous API calls for user info, verification status and a
 * startup notice. Most methods share the UserData preferences (name, balance, user_id, profile
 * image URI and URL, verification_status, dismissed_notice) and the isBalanceRevealed flag, which
 * a main-thread Handler resets after a delay. A picked profile image is decoded on a worker
 * thread, shown in both the toolbar and the drawer, uploaded, and cached under a key built from
 * the user id and the image URL. The static logout helpers also serve other activities.
 */
package com.lansatec.paywallet;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the drawer, the bottom navigation, the balance pill and the profile avatars; every view
 * field is filled by initViews, so click listeners and display helpers must not run before it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches before it decodes, resizes and encodes an image
     * result.
     */
    private static final int PICK_IMAGE_REQUEST = 1001;
    /**
     * Worked case: taps at 1000 ms and 1250 ms differ by 250, which is below 300, so the second
     * tap counts as a double-click. Taps at 1000 ms and 1400 ms differ by 400 and are treated as
     * two single taps.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 300; // 300ms for double-click
    /**
     * animateTextSlide splits this value into an exit phase and an entry phase with integer
     * division, so each phase lasts 200 ms.
     */
    private static final int ANIMATION_DURATION = 400; // Animation duration in ms
    /**
     * Passed by hideBalance to animateTextSlide. It does not start with the taka sign, so that
     * method gives it the normal (non-bold) typeface.
     */
    private static final String HIDDEN_BALANCE_TEXT = "ব্যালেন্স"; // Bangla word when balance is hidden
    /**
     * The delay is counted from each reveal and again from each onResume while the balance is
     * revealed, because both paths call startBalanceAutoHide afresh.
     */
    private static final long BALANCE_AUTO_HIDE_DELAY = 3000; // 3 seconds
    
    /**
     * setNavigationItemActive and setNavigationItemInactive cast child 0 of each of these layouts
     * to ImageView and child 1 to TextView, so the layout must keep that child order.
     */
    private LinearLayout navHome, navInbox, navTransactionDetails;
    private CardView balanceButton, profileAvatar;
    /**
     * profileImage and toolbarProfileImage are both looked up with the same view id, so they refer
     * to the same ImageView.
     */
    private ImageView balanceIcon, profileImage, verifiedBadge, drawerVerifiedBadge, drawerProfileImage, toolbarProfileImage;
    private TextView balanceText, userNameText, drawerUserName;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Filled in onCreate through registerForActivityResult. The result callback opens the gallery
     * only when the media permission is granted.
     */
    private ActivityResultLauncher<String> permissionLauncher;
    /**
     * Receives the document-picker or ACTION_PICK result and starts the decode, display, upload
     * and URI-save sequence.
     */
    private ActivityResultLauncher<Intent> galleryLauncher;
    
    // Drawer menu items
    private LinearLayout drawerChangeName, drawerChangePin, drawerVerifyAccount, drawerSettings, drawerSupport, drawerLogout;
    private CardView drawerEditProfile;
    /**
     * Its refresh indicator is stopped from several places: loadUserInfo's callbacks and the
     * 2-second timer in refreshUserDataFromServer.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The single record of whether the real balance is showing. toggleBalanceVisibility and the
     * auto-hide runnable write it; updateBalanceDisplay and onResume read it.
     */
    private boolean isBalanceRevealed = false;
    /**
     * Starts at 0, so the first tap on the balance button can never look like a double-click and
     * it toggles the balance.
     */
    private long lastClickTime = 0;
    /**
     * Bound to the main looper, so the runnable can touch views directly. onDestroy sets it to
     * null, after which startBalanceAutoHide and cancelBalanceAutoHide do nothing.
     */
    private Handler balanceAutoHideHandler;
    private Runnable balanceAutoHideRunnable;
    
    // SharedPreferences for user data
    private SharedPreferences userPrefs;
    /**
     * Obtained through getInstance rather than constructed. Every server call here (user info,
     * image upload, notice, verification) goes through it.
     */
    private ApiManager apiManager;
    /**
     * Receives the inbox entries that createVerificationMessage builds when the verification
     * status changes.
     */
    private InboxNotificationManager inboxNotificationManager;

    
    // Security managers
    private SecurityManager securityManager;
    private ThemeManager themeManager;
    private BiometricAuthManager biometricAuthManager;
    private TransactionManager transactionManager;
    private NotificationManager notificationManager;
    private BalanceManager balanceManager;
    /**
     * Obtained through getInstance. Profile bitmaps are stored here under keys from
     * generateProfileImageCacheKey, and loadSavedProfileImage, loadProfileImageFromUrl and
     * uploadImageToDatabase all read or write them.
     */
    private ImageCacheManager imageCacheManager;
    /**
     * The steps run in a fixed order. The managers come first because the theme is applied from
     * themeManager and the session check uses securityManager. Preferences are needed for the
     * login gate. Views must exist before the listeners, launchers and image helpers touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Initialize managers before setting content view
        initializeManagers();
        
        // Initialize SharedPreferences BEFORE session check
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        
        // Initialize API Manager
        apiManager = ApiManager.getInstance(this);
        
        // Initialize Inbox Notification Manager
        inboxNotificationManager = new InboxNotificationManager(this);
        
        // Initialize theme before setting content view
        themeManager.initializeTheme();
        
        setContentView(R.layout.activity_main);
        // Runs after setContentView so the window and decor view it changes already exist.
        setupStatusBar();
        
        // Check if user is logged in
        boolean isLoggedIn = userPrefs.getBoolean("isLoggedIn", false);
        // phone and authToken are read only for the log lines below; the redirect decision uses
        // isLoggedIn alone.
        String phone = userPrefs.getString("phone", "");
        String authToken = userPrefs.getString("auth_token", "");
        
        Log.d("MainActivity", "onCreate - isLoggedIn: " + isLoggedIn);
        Log.d("MainActivity", "onCreate - phone: " + phone);
        Log.d("MainActivity", "onCreate - hasAuthToken: " + !authToken.isEmpty());
        
        // If user is not logged in, redirect to login
        if (!isLoggedIn) {
            Log.d("MainActivity", "User not logged in, redirecting to login");
            // redirectToLogin clears the task and finishes this activity. The return keeps the
            // rest of onCreate from touching views that would never be used.
            redirectToLogin();
            return;
        }
        
        // Session timeout and biometric unlock: an expired session goes back to login
        checkSecurityAndAuth();
        // checkSecurityAndAuth calls finish() when the session is invalid. Checking isFinishing
        // here stops onCreate from wiring views and firing network calls for an activity that is
        // already closing.
        if (isFinishing()) {
            return;
        }
        
        // Restore OneSignal External User ID if available
        String userId = userPrefs.getString("user_id", "");
        // Without a stored user_id, OneSignal.login is skipped and the push identity stays
        // whatever it was. Any exception from the call is only logged, so startup carries on.
        if (!userId.isEmpty()) {
            try {
                // Set external user ID for OneSignal
                OneSignal.login(userId);
                Log.d("OneSignal", "External user ID restored: " + userId);
            } catch (Exception e) {
                Log.e("OneSignal", "Error restoring external user ID: " + e.getMessage());
            }
        }
        
        // Both launcher set-ups call registerForActivityResult, which must happen before the
        // activity reaches the started state, so they belong in onCreate rather than in a click
        // handler.
        initViews();
        setupGalleryLauncher();
        setupPermissionLauncher();
        setupClickListeners();
        initializeBalanceAutoHide();
        // The placeholder is set first, and loadSavedProfileImage may replace it with a cached or
        // URI-decoded bitmap right after.
        initializeToolbarProfileImage();
        loadSavedProfileImage(); // Load saved profile image
        
        // Set default fragment
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new HomeFragment())
                .commit();
        }
        
        // Log session status
        checkSessionStatus();
        
        // Load user info from server
        loadUserInfo();
        
        // Load user data to restore profile information
        loadUserData();
        
        // Check verification status
        checkVerificationStatus();
        
        // Show notice dialog after app starts
        showNoticeDialog();
    }
    
    /**
     * setSystemUiVisibility(0) clears every flag, including SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which
     * leaves light icons on the teal bar. The version check limits this to API 23 and above, where
     * that flag exists.
     */
    private void setupStatusBar() {
        // Set status bar color to match the teal theme
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_teal));
        
        // Set status bar icons color to white for better visibility
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * findViewById returns null for any id the layout lacks. Most later code checks these fields
     * for null, but the three navigation items are used without a check.
     */
    private void initViews() {
        navHome = findViewById(R.id.nav_home);
        navInbox = findViewById(R.id.nav_inbox);
        navTransactionDetails = findViewById(R.id.nav_transaction_details);
        balanceButton = findViewById(R.id.balance_button);
        balanceIcon = findViewById(R.id.balance_icon);
        balanceText = findViewById(R.id.balance_text);
        userNameText = findViewById(R.id.user_name_text);
        profileImage = findViewById(R.id.profile_image);
        verifiedBadge = findViewById(R.id.verified_badge);
        drawerVerifiedBadge = findViewById(R.id.drawer_verified_badge);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        
        // Initialize profile avatar
        profileAvatar = findViewById(R.id.profile_avatar);
        
        // Initialize drawer menu items
        drawerChangeName = findViewById(R.id.drawer_change_name);
        drawerChangePin = findViewById(R.id.drawer_change_pin);
        drawerVerifyAccount = findViewById(R.id.drawer_verify_account);
        drawerSettings = findViewById(R.id.drawer_settings);
        drawerSupport = findViewById(R.id.drawer_support);
        drawerLogout = findViewById(R.id.drawer_logout);
        
        // Initialize drawer profile elements
        drawerProfileImage = findViewById(R.id.drawer_profile_image);
        drawerEditProfile = findViewById(R.id.drawer_edit_profile);
        drawerUserName = findViewById(R.id.drawer_user_name);
        
        // Initialize toolbar profile image
        toolbarProfileImage = findViewById(R.id.profile_image);
        
        // Initialize SwipeRefreshLayout
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Called only after swipeRefreshLayout has been assigned, because setupSwipeRefresh checks
        // it for null and does nothing otherwise.
        setupSwipeRefresh();
    }

    /**
     * The callback runs on the main thread. It keeps read access to the picked image, decodes it
     * on a worker thread, then shows and uploads it on the main thread, and stores the URI string
     * for the next start.
     */
    private void setupGalleryLauncher() {
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick or a result without data falls through silently, and the
                    // current avatar stays as it is.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        Uri imageUri = result.getData().getData();
                        Log.d("MainActivity", "Gallery result received, URI: " + imageUri);
                        if (imageUri != null) {
                            try {
                                // Take persistable URI permission for long-term access
                                try {
                                    // A persistable grant lets loadSavedProfileImage reopen the
                                    // same URI after a restart. Providers that did not offer a
                                    // persistable grant, such as the ACTION_PICK fallback, throw
                                    // SecurityException, which is swallowed so the image is still
                                    // shown for this session.
                                    getContentResolver().takePersistableUriPermission(
                                        imageUri, 
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    );
                                } catch (SecurityException e) {
                                    // If persistable permission is not available, that's okay
                                    // We'll still try to load the image
                                }
                                
                                // Decode the image in the background
                                Log.d("MainActivity", "Starting background thread for image decode");
                                // The decode runs off the main thread. The URI is saved to
                                // preferences just after start(), so it is stored even if the
                                // decode later fails.
                                new Thread(() -> {
                                    Log.d("MainActivity", "Background thread started");
                                    try {
                                        Log.d("MainActivity", "Attempting to decode image from URI: " + imageUri);
                                        
                                        Bitmap bitmap = null;
                                        
                                        // Method 1: Direct decode
                                        try {
                                            // On this path the stream is closed only when decoding
                                            // returns; an exception skips close() and is logged as
                                            // a failure of the first attempt.
                                            InputStream inputStream = getContentResolver().openInputStream(imageUri);
                                            if (inputStream != null) {
                                                Log.d("MainActivity", "InputStream opened successfully");
                                                bitmap = BitmapFactory.decodeStream(inputStream);
                                                inputStream.close();
                                            }
                                        } catch (Exception e) {
                                            Log.w("MainActivity", "Method 1 failed: " + e.getMessage());
                                        }
                                        
                                        // Method 2: Decode with explicit options
                                        if (bitmap == null) {
                                            // The first stream has already been read, so a fresh
                                            // stream is opened. inSampleSize 1 asks for the
                                            // full-resolution bitmap, the same as the default.
                                            try {
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                options.inSampleSize = 1;
                                                InputStream inputStream2 = getContentResolver().openInputStream(imageUri);
                                                if (inputStream2 != null) {
                                                    bitmap = BitmapFactory.decodeStream(inputStream2, null, options);
                                                    inputStream2.close();
                                                    Log.d("MainActivity", "Method 2 successful");
                                                }
                                            } catch (Exception e) {
                                                Log.w("MainActivity", "Method 2 failed: " + e.getMessage());
                                            }
                                        }
                                        
                                        // The lambda below needs an effectively final variable,
                                        // and bitmap is reassigned above, hence the copy.
                                        if (bitmap != null) {
                                            // Create a final copy for the lambda
                                            Bitmap finalBitmap = bitmap;
                                            Log.d("MainActivity", "Bitmap decoded successfully: " + bitmap.getWidth() + "x" + bitmap.getHeight());
                                            
                                            // Update UI immediately with minimal post-processing
                                            runOnUiThread(() -> {
                                                // Update both profile images
                                                updateBothProfileImages(finalBitmap);
                                                
                                                // Upload to database immediately
                                                uploadImageToDatabase(finalBitmap);
                                            });
                                        } else {
                                            // All methods failed
                                            Log.e("MainActivity", "All bitmap decode methods failed - bitmap is null");
                                            runOnUiThread(() -> {});
                                        }
                                        
                                    } catch (Exception e) {
                                        // Error - minimal handling
                                        Log.e("MainActivity", "Error loading image: " + e.getMessage());
                                        e.printStackTrace();
                                        runOnUiThread(() -> {});
                                    }
                                }).start();
                                
                                // Save URI to SharedPreferences for persistence
                                SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
                                prefs.edit().putString("profile_image_uri", imageUri.toString()).apply();
                                
                            } catch (Exception e) {
                                // Fall back to default profile images
                                resetToDefaultProfileImages();
                            }
                        }
                    }
                }
        );
    }

    /**
     * A denial leads to no prompt or message; the user can tap Edit Profile again to be asked
     * again.
     */
    private void setupPermissionLauncher() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        openGallery();
                    }
                    // Permission denied - silently handle
                }
        );
    }

    private void setupClickListeners() {
        // Each tap puts a new HomeFragment into the container, even when home is already showing,
        // and then restyles the navigation items.
        navHome.setOnClickListener(v -> {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new HomeFragment())
                .commit();
            updateNavigationSelection(navHome);
        });

        // The inbox and transaction buttons open separate activities and leave the bottom-nav
        // styling unchanged.
        navInbox.setOnClickListener(v -> {
            // Open InboxActivity
            Intent intent = new Intent(MainActivity.this, InboxActivity.class);
            startActivity(intent);
        });

        navTransactionDetails.setOnClickListener(v -> {
            // Open Transaction History Activity
            Intent intent = new Intent(MainActivity.this, TransactionHistoryActivity.class);
            startActivity(intent);
        });

        if (balanceButton != null) {
            // Worked case: taps at 1000, 1200 and 1400 ms. The first toggles the balance. The
            // second is 200 ms after it and opens the logout dialog. The third is also 200 ms
            // after the previous tap, because lastClickTime is updated on every tap, so it opens
            // the dialog again. The first tap of any double still toggles the balance.
            balanceButton.setOnClickListener(v -> {
                // Check for double-click
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                    // Double-click detected - show logout dialog for testing
                    quickLogoutForTesting();
                } else {
                    // Single click - toggle balance visibility
                    toggleBalanceVisibility();
                }
                lastClickTime = clickTime;
            });
            
            // Long-click listener for quick logout
            balanceButton.setOnLongClickListener(v -> {
                quickLogoutForTesting();
                return true; // Consume the event
            });
        }

        if (profileAvatar != null) {
            // The 100 ms shrink and 100 ms regrow run alongside openDrawer; the drawer opens at
            // once and does not wait for the animation.
            profileAvatar.setOnClickListener(v -> {
                // Add smooth click animation
                v.animate()
                    .scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(100)
                    .withEndAction(() -> {
                        v.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(100)
                            .start();
                    })
                    .start();
                
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            });
        }

        // Setup drawer menu item listeners
        if (drawerEditProfile != null) {
            // Edit Profile goes from the permission check straight to the gallery, but only after
            // closeDrawerWithDelay's 250 ms wait. A null drawerLayout means the action never runs.
            drawerEditProfile.setOnClickListener(v -> {
                Log.d("MainActivity", "Edit profile clicked");
                animateMenuItemClick(v);
                closeDrawerWithDelay(() -> {
                    Log.d("MainActivity", "Opening gallery...");
                    checkPermissionAndOpenGallery();
                });
            });
        }

        if (drawerChangeName != null) {
            drawerChangeName.setOnClickListener(v -> {
                animateMenuItemClick(v);
                closeDrawerWithDelay(() -> {
                    Intent intent = new Intent(MainActivity.this, ChangeNameActivity.class);
                    startActivity(intent);
                });
            });
        }

        if (drawerChangePin != null) {
            drawerChangePin.setOnClickListener(v -> {
                animateMenuItemClick(v);
                closeDrawerWithDelay(() -> {
                    Intent intent = new Intent(MainActivity.this, ChangePinActivity.class);
                    startActivity(intent);
                });
            });
        }

        if (drawerVerifyAccount != null) {
            drawerVerifyAccount.setOnClickListener(v -> {
                animateMenuItemClick(v);
                closeDrawerWithDelay(() -> {
                    // Open Account Verification Activity
                    Intent intent = new Intent(MainActivity.this, AccountVerificationActivity.class);
                    startActivity(intent);
                });
            });
        }

        if (drawerSettings != null) {
            drawerSettings.setOnClickListener(v -> {
                animateMenuItemClick(v);
                closeDrawerWithDelay(() -> {
                    Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(intent);
                });
            });
        }

        if (drawerSupport != null) {
            drawerSupport.setOnClickListener(v -> {
                animateMenuItemClick(v);
                closeDrawerWithDelay(() -> {
                    // Open support activity
                    Intent intent = new Intent(MainActivity.this, SupportActivity.class);
                    startActivity(intent);
                });
            });
        }

        if (drawerLogout != null) {
            drawerLogout.setOnClickListener(v -> {
                animateMenuItemClick(v);
                closeDrawerWithDelay(() -> {
                    showLogoutDialog();
                });
            });
        }
    }

    /**
     * Views are compared by reference with the fields. A view that matches none of the three
     * leaves all of them in the inactive style after the reset.
     */
    private void updateNavigationSelection(LinearLayout selectedNav) {
        // Reset all navigation items to inactive state
        resetNavigationColors();
        
        // Set active navigation item
        if (selectedNav == navHome) {
            setNavigationItemActive(navHome, "হোম");
        } else if (selectedNav == navInbox) {
            setNavigationItemActive(navInbox, "ইনবক্স");
        } else if (selectedNav == navTransactionDetails) {
            setNavigationItemActive(navTransactionDetails, "লেনদেনের বিবরণ");
        }
    }

    private void resetNavigationColors() {
        // Reset all navigation items to inactive state
        setNavigationItemInactive(navHome, "হোম");
        setNavigationItemInactive(navInbox, "ইনবক্স");
        setNavigationItemInactive(navTransactionDetails, "লেনদেনের বিবরণ");
    }

    /**
     * Active and inactive both tint the icon and label white, so bold versus normal weight is the
     * only visible difference. The label text is left as the layout set it.
     */
    private void setNavigationItemActive(LinearLayout navItem, String text) {
        ImageView icon = (ImageView) navItem.getChildAt(0);
        TextView label = (TextView) navItem.getChildAt(1);
        
        // Active state colors (white for better visibility)
        icon.setColorFilter(getResources().getColor(android.R.color.white));
        label.setTextColor(getResources().getColor(android.R.color.white));
        label.setTypeface(null, android.graphics.Typeface.BOLD);
    }

    private void setNavigationItemInactive(LinearLayout navItem, String text) {
        ImageView icon = (ImageView) navItem.getChildAt(0);
        TextView label = (TextView) navItem.getChildAt(1);
        
        // Inactive state colors (white for better visibility)
        icon.setColorFilter(getResources().getColor(android.R.color.white));
        label.setTextColor(getResources().getColor(android.R.color.white));
        label.setTypeface(null, android.graphics.Typeface.NORMAL);
    }

    /**
     * The runnable re-checks isBalanceRevealed, so a post that survives a manual hide does nothing
     * instead of animating the label a second time.
     */
    private void initializeBalanceAutoHide() {
        balanceAutoHideHandler = new Handler(Looper.getMainLooper());
        balanceAutoHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (isBalanceRevealed) {
                    hideBalance();
                    isBalanceRevealed = false;
                }
            }
        };
    }

    /**
     * The timer is cancelled before branching, so only the latest reveal owns the auto-hide. For a
     * reveal at 0 s, hide at 1 s and reveal at 2 s, the balance hides at 5 s; without the cancel,
     * the post from 0 s would fire at 3 s.
     */
    private void toggleBalanceVisibility() {
        if (balanceButton == null || balanceText == null || balanceIcon == null) {
            return; // Safety check to prevent crashes
        }
        
        // Cancel any existing auto-hide timer
        cancelBalanceAutoHide();
        
        // The flag is flipped after the animation starts. The text change itself happens in the
        // animation's end action, about 200 ms later.
        if (isBalanceRevealed) {
            // Hide balance with full animation
            hideBalance();
            isBalanceRevealed = false;
        } else {
            // Show balance with full animation
            showBalance();
            isBalanceRevealed = true;
            
            // Start auto-hide timer
            startBalanceAutoHide();
        }
    }

    /**
     * The value comes from the last balance stored in preferences, not from the server. Worked
     * case: "1234.5" becomes "৳ 1234.50"; a value that cannot be parsed, or a missing key, shows
     * as "৳ 0.00".
     */
    private void showBalance() {
        // Animate icon to eye (visibility_off -> visibility)
        balanceIcon.setImageResource(R.drawable.ic_visibility);
        
        // Get balance from storage
        String balanceStr = userPrefs.getString("balance", "0.00");
        double balanceValue = 0.0;
        try {
            balanceValue = Double.parseDouble(balanceStr);
        } catch (NumberFormatException e) {
            // Use default value if parsing fails
        }
        // %.2f rounds to two decimals, so 10.005 prints per Java's formatter rounding rather than
        // being truncated.
        String balanceWithCurrency = String.format("৳ %.2f", balanceValue);
        
        // Animate text slide in from the right
        animateTextSlide(balanceWithCurrency, 14, true);
    }
    
    private void hideBalance() {
        // Animate icon to eye off (visibility -> visibility_off)
        balanceIcon.setImageResource(R.drawable.ic_visibility_off);
        
        // Animate text slide in from the left
        animateTextSlide(HIDDEN_BALANCE_TEXT, 14, false);
    }
    
    /**
     * postDelayed queues one more copy each time it is called. Callers cancel first
     * (toggleBalanceVisibility) or rely on onPause having cancelled (onResume), so only one copy
     * is queued.
     */
    private void startBalanceAutoHide() {
        if (balanceAutoHideHandler != null && balanceAutoHideRunnable != null) {
            balanceAutoHideHandler.postDelayed(balanceAutoHideRunnable, BALANCE_AUTO_HIDE_DELAY);
        }
    }
    
    private void cancelBalanceAutoHide() {
        if (balanceAutoHideHandler != null && balanceAutoHideRunnable != null) {
            balanceAutoHideHandler.removeCallbacks(balanceAutoHideRunnable);
        }
    }
    
    /**
     * Runs a 200 ms pulse in which value goes from 0 to 1 and sin(value·π) rises from 0 to 1 and
     * back. Scale goes 1.0 → 1.1 → 1.0 and elevation 3 → 5 → 3; at value 0.5 the scale is 1.1 and
     * the elevation 5.
     */
    private void animateButtonExpansion(boolean expand) {
        // Create pulse animation for button
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(0, 1);
        pulseAnimator.setDuration(200);
        pulseAnimator.setInterpolator(new DecelerateInterpolator());
        pulseAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            float scale = 1.0f + (0.1f * (float) Math.sin(value * Math.PI)); // Scale up to 1.1x then back to 1.0x
            balanceButton.setScaleX(scale);
            balanceButton.setScaleY(scale);
            
            // Also animate elevation for more dramatic effect
            float elevation = 3f + (2f * (float) Math.sin(value * Math.PI)); // Elevation from 3dp to 5dp
            balanceButton.setCardElevation(elevation);
        });
        // The end listener puts the exact resting values back, since the last frame lands on
        // sin(π), which is only nearly zero in floating point, and it also clears any rotation.
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ensure final state is normal
                balanceButton.setScaleX(1.0f);
                balanceButton.setScaleY(1.0f);
                balanceButton.setCardElevation(3f);
                balanceButton.setRotation(0f); // Reset to no rotation
            }
        });
        pulseAnimator.start();
    }
    
    /**
     * Slides the old text out one way and the new text in from the other. Worked case: with a
     * label width of 300 and slideFromRight true, the old text moves to -300 while fading out over
     * 200 ms, then the new text jumps to +300 and slides to 0 while fading in. Before layout the
     * width reads 0, so 200 px is used.
     */
    private void animateTextSlide(String newText, int newTextSize, boolean slideFromRight) {
        // Calculate slide distances
        int slideDistance = balanceText.getWidth();
        if (slideDistance == 0) {
            // If width is 0, use a default value
            slideDistance = 200;
        }
        
        // Determine slide direction
        float startX = slideFromRight ? slideDistance : -slideDistance;
        float endX = 0;
        
        // First part: slide out current text
        balanceText.animate()
            .translationX(slideFromRight ? -slideDistance : slideDistance)
            .alpha(0f)
            .setDuration(ANIMATION_DURATION / 2)
            .setInterpolator(new android.view.animation.DecelerateInterpolator())
            .withEndAction(() -> {
                // Change text and size at midpoint
                balanceText.setText(newText);
                // The size is fixed at 14 sp here; the newTextSize argument does not change it.
                balanceText.setTextSize(14); // Set to 14sp for both states
                
                // Set different styling based on state
                if (newText.startsWith("৳")) {
                    // Balance shown: bold text, white color
                    balanceText.setTypeface(null, android.graphics.Typeface.BOLD);
                    balanceText.setTextColor(getColor(android.R.color.white));
                } else {
                    // Balance hidden: normal text, white color
                    balanceText.setTypeface(null, android.graphics.Typeface.NORMAL);
                    balanceText.setTextColor(getColor(android.R.color.white));
                }
                
                // Move text to start position (from opposite side)
                balanceText.setTranslationX(startX);
                balanceText.setAlpha(0f);
                
                // Second part: slide in new text
                balanceText.animate()
                    .translationX(endX)
                    .alpha(1f)
                    .setDuration(ANIMATION_DURATION / 2)
                    .setInterpolator(new android.view.animation.DecelerateInterpolator())
                    .start();
            })
            .start();
    }

    /**
     * Each manager gets this activity as its context; only ImageCacheManager is a shared instance
     * obtained through getInstance.
     */
    private void initializeManagers() {
        // Initialize SecurityManager
        securityManager = new SecurityManager(this);
        
        // Initialize ThemeManager
        themeManager = new ThemeManager(this);
        
        // Initialize BiometricAuthManager
        biometricAuthManager = new BiometricAuthManager(this);
        
        // Initialize TransactionManager
        transactionManager = new TransactionManager(this);
        
        // Initialize NotificationManager
        notificationManager = new NotificationManager(this);
        
        // Initialize BalanceManager
        balanceManager = new BalanceManager(this);
        
        // Initialize ImageCacheManager
        imageCacheManager = ImageCacheManager.getInstance(this);
        
    }
    
    /**
     * Unlike redirectToLogin, the invalid-session path starts LoginActivity without clearing the
     * task. The biometric prompt is shown only when biometrics are both enabled in the settings
     * and available on the device.
     */
    private void checkSecurityAndAuth() {
        // Check if session is valid
        if (!securityManager.isSessionValid()) {
            // Session expired, redirect to login
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        
        // Update last activity
        securityManager.updateLastActivity();
        
        // Check biometric authentication if enabled
        if (biometricAuthManager.isBiometricEnabled() && biometricAuthManager.isBiometricAvailable()) {
            biometricAuthManager.authenticateUser(this, new BiometricAuthManager.BiometricAuthCallback() {
                @Override
                public void onAuthenticationSucceeded() {
                    // Authentication successful, continue
                    securityManager.updateLastActivity();
                }
                
                // A failed match keeps the wallet open and sends no logout, so the stored login
                // remains.
                @Override
                public void onAuthenticationFailed() {
                    // Authentication failed, but don't logout immediately
                    // User can still use the app
                }
                
                @Override
                public void onAuthenticationError(String errorMessage) {
                    // Authentication error or cancel, don't logout but close the wallet
                    finish();
                }
            });
        }
    }

    /**
     * Also runs right after onCreate. If onCreate called finish(), the system skips onResume, so
     * userPrefs is always set by the time this runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        // Update session activity
        if (securityManager != null) {
            securityManager.updateLastActivity();
        }
        
        // Centralized login check
        boolean isLoggedIn = userPrefs.getBoolean("isLoggedIn", false);
        String phone = userPrefs.getString("phone", "");
        String authToken = userPrefs.getString("auth_token", "");

        Log.d("MainActivity", "onResume - isLoggedIn: " + isLoggedIn);
        Log.d("MainActivity", "onResume - phone: " + phone);
        Log.d("MainActivity", "onResume - hasAuthToken: " + !authToken.isEmpty());

        if (!isLoggedIn) {
            Log.d("MainActivity", "onResume - User not logged in. Redirecting to login.");
            redirectToLogin();
            return;
        }
        
        // Load real user data
        loadUserData();
        
        // Restart the auto-hide timer cancelled in onPause
        if (isBalanceRevealed) {
            startBalanceAutoHide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // Update session activity
        if (securityManager != null) {
            securityManager.updateLastActivity();
        }
        
        // Cancel any pending auto-hide timer when activity goes to background
        cancelBalanceAutoHide();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler. The handlers
     * created in closeDrawerWithDelay, refreshUserDataFromServer and showNoticeDialogWithContent
     * are separate and are not cleared here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Clean up handlers and callbacks to prevent memory leaks
        cancelBalanceAutoHide();
        if (balanceAutoHideHandler != null) {
            balanceAutoHideHandler.removeCallbacksAndMessages(null);
            balanceAutoHideHandler = null;
        }
        balanceAutoHideRunnable = null;
    }
    
    private void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The action runs 250 ms after the close starts, whether or not the close animation has
     * finished. With no drawerLayout, neither the close nor the action happens. new Handler()
     * binds to the calling thread's looper, which is the main thread for these click handlers.
     */
    private void closeDrawerWithDelay(Runnable action) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
            // Small delay to ensure drawer closes smoothly before action
            new Handler().postDelayed(action, 250);
        }
    }

    /**
     * A 100 ms shrink to 95% followed by a 100 ms regrow; it runs at the same time as the drawer
     * close.
     */
    private void animateMenuItemClick(View view) {
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction(() -> {
                view.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(100)
                    .start();
            })
            .start();
    }

    /**
     * ACTION_DIAL only fills in the dialer and needs no call permission; the user still has to
     * press call.
     */
    private void showSupportDialog() {
        new AlertDialog.Builder(this)
            .setTitle("সাপোর্ট")
            .setMessage("আপনার কোন সমস্যা হলে আমাদের সাথে যোগাযোগ করুন:\n\n" +
                       "📞 হটলাইন: ১৬২৪৭\n" +
                       "📧 ইমেইল: support@mail.example\n" +
                       "💬 লাইভ চ্যাট: অ্যাপের মধ্যে")
            .setPositiveButton("কল করুন", (dialog, which) -> {
                // Open dialer with support number
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:16247"));
                startActivity(intent);
            })
            .setNegativeButton("বন্ধ করুন", null)
            .show();
    }

    private void showLogoutDialog() {
        // Passes this activity's securityManager, which is set in onCreate before any menu item
        // can be clicked.
        showLogoutDialog(this, securityManager);
    }

    // Also called by SettingsActivity
    static void showLogoutDialog(AppCompatActivity activity, SecurityManager securityManager) {
        new AlertDialog.Builder(activity)
            .setTitle("লগ আউট")
            .setMessage("আপনি কি নিশ্চিত যে আপনি লগ আউট করতে চান?")
            .setPositiveButton("হ্যাঁ", (dialog, which) -> {
                // Perform logout
                performLogout(activity, securityManager);
            })
            .setNegativeButton("না", null)
            .show();
    }

    private void performLogout() {
        // Instance shortcut used by quickLogoutForTesting.
        performLogout(this, securityManager);
    }

    /**
     * Logs out in this order: OneSignal logout, session destruction, a snapshot of the profile
     * keys, a clear-and-restore of UserData, a wipe of security_prefs, then LoginActivity on a new
     * cleared task. Each OneSignal error is logged and does not stop the rest.
     */
    static void performLogout(AppCompatActivity activity, SecurityManager securityManager) {
        // Logout from OneSignal
        try {
            OneSignal.logout();
            Log.d("OneSignal", "User logged out from OneSignal");
        } catch (Exception e) {
            Log.e("OneSignal", "Error logging out from OneSignal: " + e.getMessage());
        }
        
        // Destroy secure session
        if (securityManager != null) {
            securityManager.destroySession();
        }
        
        // Clear user data (SharedPreferences)
        SharedPreferences prefs = activity.getSharedPreferences("UserData", MODE_PRIVATE);
        
        // ✅ Save user data before clearing
        String phone = prefs.getString("phone", "");
        String name = prefs.getString("name", "");
        String email = prefs.getString("email", "");
        String accountType = prefs.getString("account_type", "");
        String countryName = prefs.getString("country_name", "");
        String countryCode = prefs.getString("country_code", "");
        long signupTime = prefs.getLong("signup_time", 0);
        String verificationStatus = prefs.getString("verification_status", "");
        
        // Clear session data but keep user credentials
        SharedPreferences.Editor editor = prefs.edit();
        // SharedPreferences.Editor applies clear() before any puts when the edit is applied,
        // whatever order the calls were made in, so the values restored below survive. Every other
        // UserData key is dropped here. That includes auth_token, user_id, balance,
        // profile_image_uri and profile_image_url.
        editor.clear();
        
        // ✅ Restore user data
        if (!phone.isEmpty()) editor.putString("phone", phone);
        if (!name.isEmpty()) editor.putString("name", name);
        if (!email.isEmpty()) editor.putString("email", email);
        if (!accountType.isEmpty()) editor.putString("account_type", accountType);
        if (!countryName.isEmpty()) editor.putString("country_name", countryName);
        if (!countryCode.isEmpty()) editor.putString("country_code", countryCode);
        // A signup_time of 0 or below is not restored.
        if (signupTime > 0) editor.putLong("signup_time", signupTime);
        if (!verificationStatus.isEmpty()) editor.putString("verification_status", verificationStatus);
        
        // Only set isLoggedIn to false
        editor.putBoolean("isLoggedIn", false);
        editor.apply();
        
        // ✅ Clear security preferences
        SharedPreferences securityPrefs = activity.getSharedPreferences("security_prefs", MODE_PRIVATE);
        // The whole security_prefs file is emptied, unlike UserData, where profile keys survive.
        securityPrefs.edit().clear().apply();
        
        // Redirect to login
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from the
        // login screen cannot return to the wallet. The finish() also ends the calling activity
        // when it is not in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * API 33 and later use READ_MEDIA_IMAGES; earlier versions use READ_EXTERNAL_STORAGE. When the
     * permission is already granted the gallery opens at once; otherwise the launcher asks, and
     * its callback opens the gallery on a grant.
     */
    private void checkPermissionAndOpenGallery() {
        String permission;
        
        // Check Android version and set appropriate permission
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else {
            permissionLauncher.launch(permission);
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT with FLAG_GRANT_PERSISTABLE_URI_PERMISSION is what lets the result
     * callback's takePersistableUriPermission succeed. If launching throws, for example when no
     * app handles the intent, ACTION_PICK on the MediaStore images collection is tried; a second
     * failure is swallowed and nothing opens.
     */
    private void openGallery() {
        try {
            // Use the most compatible approach first
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            
            // Add flags for better compatibility
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            
            galleryLauncher.launch(intent);
        } catch (Exception e) {
            // Fallback for older devices
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                galleryLauncher.launch(intent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Decodes the URI on a worker thread, then shows and uploads the bitmap on the main thread. A
     * null URI, a null stream, a failed decode or an exception all leave the avatars unchanged.
     */
    private void loadImageIntoProfile(Uri imageUri) {
        if (imageUri != null) {
            // Load image in background thread
            new Thread(() -> {
                try {
                    InputStream inputStream = getContentResolver().openInputStream(imageUri);
                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        
                        if (bitmap != null) {
                            // Update UI on main thread
                            runOnUiThread(() -> {
                                updateBothProfileImages(bitmap);
                                
                                // Upload to database
                                uploadImageToDatabase(bitmap);
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }).start();
        }
    }
    
    /**
     * Must be called on the main thread, and every caller here posts to it with runOnUiThread or
     * is already on that thread. It strips the placeholder styling (background, teal tint,
     * padding) so the photo is neither tinted nor inset, then fills the view with CENTER_CROP.
     */
    private void updateBothProfileImages(Bitmap bitmap) {
        // COMPLETE RESET - remove all styling and apply fresh
        if (drawerProfileImage != null) {
            // Remove ALL styling and styles
            drawerProfileImage.setImageDrawable(null);
            drawerProfileImage.setImageBitmap(null);
            drawerProfileImage.setBackground(null);
            drawerProfileImage.setBackgroundColor(0);
            drawerProfileImage.setColorFilter(null);
            drawerProfileImage.setPadding(0, 0, 0, 0);
            
            // Set fresh content
            drawerProfileImage.setImageBitmap(bitmap);
            drawerProfileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        
        // COMPLETE TOOLBAR RESET - remove all styling and styles
        if (toolbarProfileImage != null) {
            // Remove ALL styling and styles completely
            toolbarProfileImage.setImageResource(0);
            toolbarProfileImage.setImageDrawable(null);
            toolbarProfileImage.setImageBitmap(null);
            toolbarProfileImage.setBackground(null);
            toolbarProfileImage.setBackgroundResource(0);
            toolbarProfileImage.setBackgroundColor(0);
            toolbarProfileImage.setColorFilter(null);
            toolbarProfileImage.clearColorFilter();
            toolbarProfileImage.setPadding(0, 0, 0, 0);
            
            // Remove CardView background completely
            if (profileAvatar != null) {
                // A colour of 0 is fully transparent, so the card stops showing the white set by
                // resetToDefaultProfileImages behind the photo.
                profileAvatar.setCardBackgroundColor(0);
            }
            
            // Force complete refresh
            toolbarProfileImage.invalidate();
            
            // Set fresh content
            toolbarProfileImage.setImageBitmap(bitmap);
            toolbarProfileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            // Force another refresh to ensure changes are applied
            toolbarProfileImage.requestLayout();
            toolbarProfileImage.invalidate();
            
            // Force view to recalculate
            toolbarProfileImage.getDrawable();
        }
    }
    
    /**
     * Initialize toolbar profile image with default styling
     */
    private void initializeToolbarProfileImage() {
        // Sets the placeholder: person icon, centred, teal tint and 12 px padding.
        // resetToDefaultProfileImages applies the same toolbar values.
        if (toolbarProfileImage != null) {
            // Set default styling
            toolbarProfileImage.setImageResource(R.drawable.ic_person);
            toolbarProfileImage.setScaleType(ImageView.ScaleType.CENTER);
            toolbarProfileImage.setBackground(getDrawable(R.drawable.beautiful_avatar_background));
            toolbarProfileImage.setColorFilter(getColor(R.color.primary_teal));
            toolbarProfileImage.setPadding(12, 12, 12, 12);
        }
    }
    
    /**
     * Load saved profile image from cache or from the saved URI
     */
    private void loadSavedProfileImage() {
        // First try to load from cache using stored URL
        String cachedImageUrl = userPrefs.getString("profile_image_url", "");
        String userId = userPrefs.getString("user_id", "");
        
        // Both values are needed because the cache key is built from both; if either is missing,
        // the cache is skipped.
        if (!cachedImageUrl.isEmpty() && !userId.isEmpty()) {
            String cacheKey = generateProfileImageCacheKey(userId, cachedImageUrl);
            Bitmap cachedBitmap = imageCacheManager.getBitmap(cacheKey);
            if (cachedBitmap != null) {
                Log.d("MainActivity", "Profile image loaded from cache on startup");
                updateBothProfileImages(cachedBitmap);
                return;
            }
        }
        
        // If no cached image, try to load from saved URI
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String savedImageUri = prefs.getString("profile_image_uri", null);
        
        if (savedImageUri != null) {
            try {
                Uri imageUri = Uri.parse(savedImageUri);
                
                // Load image in background thread
                new Thread(() -> {
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(imageUri);
                        if (inputStream != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            
                            // The URI-decoded bitmap is stored under the server URL's key, so
                            // later starts hit the cache even after the URI grant is gone.
                            if (bitmap != null) {
                                // Cache the loaded bitmap if we have a URL
                                if (!cachedImageUrl.isEmpty() && !userId.isEmpty()) {
                                    String cacheKey = generateProfileImageCacheKey(userId, cachedImageUrl);
                                    imageCacheManager.putBitmap(cacheKey, bitmap);
                                }
                                
                                runOnUiThread(() -> {
                                    updateBothProfileImages(bitmap);
                                });
                            } else {
                                // Failed to load image, set default
                                runOnUiThread(() -> {
                                    resetToDefaultProfileImages();
                                });
                            }
                        } else {
                            // Stream failed, set default
                            runOnUiThread(() -> {
                                resetToDefaultProfileImages();
                            });
                        }
                        
                    } catch (Exception e) {
                        // URI permission revoked or image not found, set default
                        runOnUiThread(() -> {
                            resetToDefaultProfileImages();
                        });
                    }
                }).start();
                
            } catch (Exception e) {
                // Invalid URI, set default
                resetToDefaultProfileImages();
            }
        } else {
            // No saved image, set default
            resetToDefaultProfileImages();
        }
    }
    
    /**
     * Reset both profile images to default with proper styling
     */
    private void resetToDefaultProfileImages() {
        try {
            // Reset drawer profile image to default
            if (drawerProfileImage != null) {
                // Complete reset first
                drawerProfileImage.setImageDrawable(null);
                drawerProfileImage.setBackground(null);
                drawerProfileImage.setColorFilter(null);
                
                // Apply fresh styling
                try {
                    drawerProfileImage.setImageResource(R.drawable.ic_person);
                    drawerProfileImage.setScaleType(ImageView.ScaleType.CENTER);
                    
                    // Safely get background drawable
                    android.graphics.drawable.Drawable background = getDrawable(R.drawable.beautiful_avatar_background);
                    // getDrawable can return null; in that case the background cleared above stays
                    // empty.
                    if (background != null) {
                        drawerProfileImage.setBackground(background);
                    }
                    
                    drawerProfileImage.setColorFilter(getColor(R.color.primary_teal));
                    drawerProfileImage.setPadding(18, 18, 18, 18);
                } catch (Exception e) {
                    Log.e("MainActivity", "Error setting drawer profile image: " + e.getMessage());
                }
            }
            
            // Reset toolbar profile image to default
            if (toolbarProfileImage != null) {
                try {
                    // Complete reset first
                    toolbarProfileImage.setImageDrawable(null);
                    toolbarProfileImage.setBackground(null);
                    toolbarProfileImage.setColorFilter(null);
                    
                    // Apply fresh styling
                    toolbarProfileImage.setImageResource(R.drawable.ic_person);
                    toolbarProfileImage.setScaleType(ImageView.ScaleType.CENTER);
                    
                    // Safely get background drawable
                    android.graphics.drawable.Drawable background = getDrawable(R.drawable.beautiful_avatar_background);
                    if (background != null) {
                        toolbarProfileImage.setBackground(background);
                    }
                    
                    toolbarProfileImage.setColorFilter(getColor(R.color.primary_teal));
                    toolbarProfileImage.setPadding(12, 12, 12, 12);
                    
                    // Reset CardView background
                    if (profileAvatar != null) {
                        profileAvatar.setCardBackgroundColor(getColor(android.R.color.white));
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "Error setting toolbar profile image: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error in resetToDefaultProfileImages: " + e.getMessage());
        }
    }
    
    /**
     * Manual test method for profile image upload
     */
    private void testProfileImageUpload() {
        // Same path as the drawer's Edit Profile item, but with no drawer close or delay
        // beforehand.
        checkPermissionAndOpenGallery();
    }
    
    /**
     * Quick logout method for testing purposes
     */
    private void quickLogoutForTesting() {
        new AlertDialog.Builder(this)
            .setTitle("Quick Logout")
            .setMessage("লগইন পেজ দেখার জন্য লগ আউট করবেন?")
            .setPositiveButton("হ্যাঁ", (dialog, which) -> {
                performLogout();
            })
            .setNegativeButton("না", null)
            .show();
    }
    
    /**
     * A media-documents URI carries an id shaped like "image:1234"; splitting on ':' gives the
     * type and the row id, which is turned into a MediaStore images URI with that id appended. Any
     * other URI, or a non-image type, is returned as given. A missing or non-numeric id throws,
     * which loadBitmapFromUri catches.
     */
    private Uri getImageUri(Uri uri) {
        if (DocumentsContract.isDocumentUri(this, uri)) {
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    return ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            Long.valueOf(split[1])
                    );
                }
            }
        }
        return uri;
    }
    
    /**
     * Opens the mapped URI first, and only when that throws retries the original URI. A null
     * stream from the first open returns null without a retry, as does a failure of both attempts.
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        try {
            Uri actualUri = getImageUri(uri);
            InputStream inputStream = getContentResolver().openInputStream(actualUri);
            if (inputStream != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return bitmap;
            }
        } catch (Exception e) {
            // Try with original URI
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                if (inputStream != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    return bitmap;
                }
            } catch (Exception e2) {
                // Both failed
            }
        }
        return null;
    }

    /**
     * With the drawer open, Back only closes it; otherwise it asks before leaving.
     */
    @Override
    public void onBackPressed() {
        // Close drawer if open, otherwise show exit confirmation
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitConfirmationDialog();
        }
    }
    
    /**
     * The dialog width is 75% of the screen width. Worked case: 1080 px wide gives
     * (int)(1080·0.75) = 810 px.
     */
    private void showExitConfirmationDialog() {
        // Create custom dialog
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit_confirmation);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        
        // Set dialog width to 75% of the screen
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75); // 75% of screen width
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        
        // Get views from dialog
        TextView stayButton = dialog.findViewById(R.id.dialog_stay_button);
        TextView exitButton = dialog.findViewById(R.id.dialog_exit_button);
        
        // Set click listeners
        stayButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        
        exitButton.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
            // System.exit(0) ends the whole process after finish(), not just this activity.
            System.exit(0);
        });
        
        // Show dialog
        dialog.show();
    }

    /**
     * Load user data from SharedPreferences and update UI
     */
    private void loadUserData() {
        try {
            // Load user data (only personal information)
            String name = userPrefs.getString("name", "");
            
            // Update user name in UI
            if (userNameText != null && !name.isEmpty()) {
                userNameText.setText(name);
            }
            if (drawerUserName != null && !name.isEmpty()) {
                drawerUserName.setText(name);
            }
            
            // Load balance and current balance toggle state
            updateBalanceDisplay();
            
            // Load saved profile image if available
            loadSavedProfileImage();
            
        } catch (Exception e) {
            Log.e("MainActivity", "Error loading user data: " + e.getMessage());
        }
    }
    
    /**
     * Update balance display based on current balance visibility state
     */
    private void updateBalanceDisplay() {
        updateBalanceDisplay(null);
    }
    
    /**
     * Update balance display with optional new balance value
     */
    private void updateBalanceDisplay(String newBalance) {
        try {
            if (balanceText == null) return;
            
            // Use provided balance or get from preferences
            String balanceStr;
            // The value from the server is shown directly; loadUserInfo has already written the
            // same string to preferences before posting here.
            if (newBalance != null) {
                balanceStr = newBalance;
            } else {
                balanceStr = userPrefs.getString("balance", "0.00");
            }
            
            double balance = 0.0;
            try {
                balance = Double.parseDouble(balanceStr);
            } catch (NumberFormatException e) {
                balance = 0.0;
            }
            
            // Update display based on balance visibility state
            if (isBalanceRevealed) {
                balanceText.setText(String.format("৳ %.2f", balance));
            } else {
                balanceText.setText("৳ ****");
            }
            
        } catch (Exception e) {
            Log.e("MainActivity", "Error updating balance display: " + e.getMessage());
            if (balanceText != null) {
                balanceText.setText("৳ --");
            }
        }
    }
    
    /**
     * Refresh user balance from local data
     */
    private void refreshUserBalance() {
        // Update balance display from local data
        updateBalanceDisplay();
        Log.d("MainActivity", "Balance display updated from local data");
    }
    
    /**
     * Refresh user data (can be called from other activities)
     */
    public void refreshUserData() {
        loadUserData();
        refreshUserBalance();
    }

    private void openUserProfile() {
    }

    /**
     * Redirect to login activity
     */
    private void redirectToLogin() {
        // NEW_TASK plus CLEAR_TASK removes every activity in the task, so Back from the login
        // screen cannot reach the wallet again.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Check session status for debugging
     */
    private void checkSessionStatus() {
        boolean isLoggedIn = userPrefs.getBoolean("isLoggedIn", false);
        String authToken = userPrefs.getString("auth_token", "");
        boolean sessionValid = securityManager != null ? securityManager.isSessionValid() : false;
        long loginTime = userPrefs.getLong("login_time", 0);
        
        Log.d("MainActivity", "=== SESSION STATUS ===");
        Log.d("MainActivity", "isLoggedIn: " + isLoggedIn);
        Log.d("MainActivity", "hasAuthToken: " + !authToken.isEmpty());
        Log.d("MainActivity", "sessionValid: " + sessionValid);
        Log.d("MainActivity", "loginTime: " + new java.util.Date(loginTime));
        Log.d("MainActivity", "currentTime: " + new java.util.Date());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only results carrying this request code and RESULT_OK with data are handled; the image
        // is resized into a 500 by 500 box and JPEG-encoded to base64.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            try {
                // Convert image to base64
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                
                if (bitmap != null) {
                    // Resize image to reduce payload size
                    Bitmap resizedBitmap = resizeImage(bitmap, 500, 500);
                    bitmapToBase64(resizedBitmap);
                }
            } catch (Exception e) {
                Log.e("MainActivity", "Error processing selected image: " + e.getMessage());
            }
        }
    }
    
    /**
     * Resize image to reduce file size
     */
    private Bitmap resizeImage(Bitmap originalBitmap, int maxWidth, int maxHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        
        // Calculate scaling factor
        float scaleWidth = ((float) maxWidth) / width;
        float scaleHeight = ((float) maxHeight) / height;
        float scale = Math.min(scaleWidth, scaleHeight);
        
        // Calculate new dimensions
        int newWidth = Math.round(width * scale);
        int newHeight = Math.round(height * scale);
        
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
    }
    
    /**
     * Convert bitmap to base64 string
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String base64String = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return "data:image/jpeg;base64," + base64String;
    }
    
    /**
     * Upload image to database
     */
    private void uploadImageToDatabase(Bitmap bitmap) {
        String userId = userPrefs.getString("user_id", "");
        
        Log.d("MainActivity", "uploadImageToDatabase called");
        Log.d("MainActivity", "User ID: " + userId);
        Log.d("MainActivity", "Bitmap: " + (bitmap != null ? "Available" : "NULL"));
        
        if (userId.isEmpty()) {
            Log.e("MainActivity", "User ID is empty, cannot upload image");
            return;
        }
        
        if (bitmap == null) {
            Log.e("MainActivity", "Bitmap is null, cannot upload image");
            return;
        }
        
        Log.d("MainActivity", "Starting profile image upload to database with user_id: " + userId);
        Log.d("MainActivity", "About to call API upload with userId: " + userId);
        
        // Upload via Volley with user_id
        apiManager.uploadProfileImageVolley(userId, bitmap, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The callback is moved onto the main thread before it touches preferences and the
                // cache.
                runOnUiThread(() -> {
                    try {
                        boolean success = response.optBoolean("success", false);
                        response.optString("message", "আপলোড সফল");
                        
                        if (success) {
                            Log.d("MainActivity", "Profile image uploaded successfully");
                            // Save image URL if provided
                            String imageUrl = response.optString("image_url", "");
                            if (!imageUrl.isEmpty()) {
                                // profile_image_url is the key that loadSavedProfileImage and
                                // updateUserInfoUI read; profile_picture holds the same value
                                // under a second name.
                                userPrefs.edit().putString("profile_picture", imageUrl).apply();
                                userPrefs.edit().putString("profile_image_url", imageUrl).apply();
                                Log.d("MainActivity", "Profile image URL saved: " + imageUrl);
                                
                                // Cache the uploaded bitmap with the new URL
                                String cacheKey = generateProfileImageCacheKey(userId, imageUrl);
                                imageCacheManager.putBitmap(cacheKey, bitmap);
                                Log.d("MainActivity", "Uploaded image cached with key: " + cacheKey);
                            }
                            
                        }
                    } catch (Exception e) {
                        Log.e("MainActivity", "Error parsing upload response: " + e.getMessage());
                    }
                });
            }
            
            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    Log.e("MainActivity", "Profile image upload error: " + error);
                });
            }
        });
    }
    
    /**
     * Load user information from server
     */
    private void loadUserInfo() {
        // Debug: Check what user data is stored
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String storedUserId = prefs.getString("user_id", "");
        String storedName = prefs.getString("name", "");
        String storedPhone = prefs.getString("phone", "");
        boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);
        
        Log.d("MainActivity", "=== Checking Stored User Data ===");
        Log.d("MainActivity", "user_id: '" + storedUserId + "'");
        Log.d("MainActivity", "name: '" + storedName + "'");
        Log.d("MainActivity", "phone: '" + storedPhone + "'");
        Log.d("MainActivity", "isLoggedIn: " + isLoggedIn);
        
        // Use user_id primarily, phone only as secondary identifier
        String userId = storedUserId;
        
        if (userId.isEmpty()) {
            Log.e("MainActivity", "User ID not found, cannot load user info");
            
            // Fall back to the phone number as identifier if available
            String phone = prefs.getString("phone", "");
            if (!phone.isEmpty()) {
                Log.d("MainActivity", "Using phone number as user identifier: " + phone);
                userId = phone; // Use phone as fallback user identifier
            } else {
                Log.e("MainActivity", "No user identifier found");
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
        }
        
        Log.d("MainActivity", "Loading user info for user ID: " + userId);
        
        apiManager.getUserInfo(userId, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // getJSONObject and getString throw JSONException when "user", "name" or
                    // "balance" is missing, which sends control to the catch below;
                    // "profile_image" is optional and defaults to "".
                    JSONObject user = response.getJSONObject("user");
                    String name = user.getString("name");
                    String balance = user.getString("balance");
                    String profileImageUrl = user.optString("profile_image", "");
                    
                    Log.d("MainActivity", "User info loaded - Name: " + name + ", Balance: " + balance + ", Profile: " + profileImageUrl);
                    
                    // Save to local storage
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("name", name);
                    editor.putString("balance", balance);
                    // Also save profile image URL for caching
                    if (!profileImageUrl.isEmpty()) {
                        // An empty URL is not written, so a previously stored URL is kept.
                        editor.putString("profile_image_url", profileImageUrl);
                    }
                    editor.apply();
                    
                    // Update UI on main thread
                    runOnUiThread(() -> {
                        updateUserInfoUI(name, balance, profileImageUrl);
                        
                        // Stop refresh indicator if it was triggered by swipe
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                    
                } catch (JSONException e) {
                    // On a parse error the refresh indicator is not stopped here; only
                    // refreshUserDataFromServer's 2-second timer stops it in that case.
                    Log.e("MainActivity", "Error parsing user info: " + e.getMessage());
                    runOnUiThread(() -> {});
                }
            }
            
            @Override
            public void onError(String error) {
                Log.e("MainActivity", "Failed to load user info: " + error);
                runOnUiThread(() -> {
                    // Stop refresh indicator even on error
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }
    
    /**
     * Update UI with user information
     */
    private void updateUserInfoUI(String name, String balance, String profileImageUrl) {
        Log.d("MainActivity", "Updating UI with user info");
        
        // Update drawer user name
        if (drawerUserName != null) {
            drawerUserName.setText(name);
            Log.d("MainActivity", "Updated drawer name: " + name);
        }
        
        // Update balance display
        updateBalanceDisplay(balance);
        
        // Load profile image if available
        if (!profileImageUrl.isEmpty()) {
            loadProfileImageFromUrl(profileImageUrl);
        } else {
            // Check for cached image
            String cachedImageUrl = userPrefs.getString("profile_image_url", "");
            if (!cachedImageUrl.isEmpty()) {
                loadProfileImageFromUrl(cachedImageUrl);
            }
        }
    }
    
    /**
     * Generate cache key for profile image
     */
    private String generateProfileImageCacheKey(String userId, String imageUrl) {
        return "profile_image_" + userId + "_" + imageUrl.hashCode();
    }
    
    /**
     * Load profile image from URL with caching
     */
    private void loadProfileImageFromUrl(String imageUrl) {
        Log.d("MainActivity", "Loading profile image from URL: " + imageUrl);
        
        String userId = userPrefs.getString("user_id", "");
        String cacheKey = generateProfileImageCacheKey(userId, imageUrl);
        
        // Check cache first
        Bitmap cachedBitmap = imageCacheManager.getBitmap(cacheKey);
        if (cachedBitmap != null) {
            Log.d("MainActivity", "Profile image loaded from cache");
            updateBothProfileImages(cachedBitmap);
            return;
        }
        
        // If not in cache, load from network
        new Thread(() -> {
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                
                if (bitmap != null) {
                    // Cache the bitmap
                    imageCacheManager.putBitmap(cacheKey, bitmap);
                    Log.d("MainActivity", "Profile image cached with key: " + cacheKey);
                    
                    runOnUiThread(() -> {
                        updateBothProfileImages(bitmap);
                        Log.d("MainActivity", "Profile image loaded from URL and cached successfully");
                    });
                } else {
                    Log.e("MainActivity", "Failed to decode image from URL");
                }
            } catch (Exception e) {
                Log.e("MainActivity", "Error loading image from URL: " + e.getMessage());
            }
        }).start();
    }
    
    
    /**
     * Setup Swipe to Refresh functionality
     */
    private void setupSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Set refresh colors using theme colors
            swipeRefreshLayout.setColorSchemeResources(
                R.color.primary_teal,
                android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light
            );
            
            // Set distance to trigger refresh (in pixels)
            swipeRefreshLayout.setDistanceToTriggerSync(150);
            
            // Set background color
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
            
            // Set size for refresh indicator
            swipeRefreshLayout.setSize(androidx.swiperefreshlayout.widget.SwipeRefreshLayout.DEFAULT);
            
            // Set refresh listener
            swipeRefreshLayout.setOnRefreshListener(() -> {
                Log.d("MainActivity", "Swipe refresh triggered - refreshing user data");
                refreshUserDataFromServer();
            });
            
            // Enable swipe refresh
            swipeRefreshLayout.setEnabled(true);
        }
    }
    
    /**
     * Refresh user data from server
     */
    private void refreshUserDataFromServer() {
        Log.d("MainActivity", "=== Refreshing User Data ===");
        
        // Show loading indicator
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        
        // Load user info from server
        loadUserInfo();
        
        // Stop refresh indicator after a delay (to show the refresh happened)
        new Handler().postDelayed(() -> {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
    
    /**
     * Show notice dialog after app starts
     */
    private void showNoticeDialog() {
        Log.d("MainActivity", "Fetching notice from API and showing dialog");
        
        // Fetch notice from API
        if (apiManager != null) {
            apiManager.getNotice(new ApiManager.NoticeCallback() {
                @Override
                public void onSuccess(String notice) {
                    // Show dialog with fetched notice
                    showNoticeDialogWithContent(notice);
                }
                
                @Override
                public void onError(String error) {
                    Log.e("MainActivity", "Failed to get notice: " + error);
                    // Fallback to default notice
                    String defaultNotice = "🎉 PayWallet এ আপনাকে স্বাগতম!\n\n" +
                                         "✅ নিরাপদ লেনদেন\n" +
                                         "✅ দ্রুত টাকা পাঠান\n" +
                                         "✅ সহজ রিচার্জ\n" +
                                         "✅ ২৪/৭ সেবা\n\n" +
                                         "⚠️ আপনার PIN কখনো কারো সাথে শেয়ার করবেন না।\n" +
                                         "📞 সাহায্যের জন্য: ০১৭০০-০০০০০০";
                    showNoticeDialogWithContent(defaultNotice);
                }
            });
        } else {
            // Fallback to default notice if API manager is not available
            String defaultNotice = "🎉 PayWallet এ আপনাকে স্বাগতম!\n\n" +
                                 "✅ নিরাপদ লেনদেন\n" +
                                 "✅ দ্রুত টাকা পাঠান\n" +
                                 "✅ সহজ রিচার্জ\n" +
                                 "✅ ২৪/৭ সেবা\n\n" +
                                 "⚠️ আপনার PIN কখনো কারো সাথে শেয়ার করবেন না।\n" +
                                 "📞 সাহায্যের জন্য: ০১৭০০-০০০০০০";
            showNoticeDialogWithContent(defaultNotice);
        }
    }
    
    /**
     * Show notice dialog with fetched content
     */
    private void showNoticeDialogWithContent(String noticeContent) {
        // A notice dismissed with "don't show again" stays hidden until the server sends another
        if (noticeContent.equals(userPrefs.getString("dismissed_notice", null))) {
            return;
        }
        
        // Create custom dialog
        Dialog noticeDialog = new Dialog(this);
        noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeDialog.setContentView(R.layout.dialog_notice);
        noticeDialog.setCancelable(true);
        
        // Set dialog window properties
        Window window = noticeDialog.getWindow();
        // The transparent background lets the layout's own shape show. The width is set to
        // MATCH_PARENT because a Dialog window otherwise wraps its content.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        
        // Get dialog views
        TextView noticeTitle = noticeDialog.findViewById(R.id.notice_title);
        TextView noticeMessage = noticeDialog.findViewById(R.id.notice_message);
        MaterialButton closeButton = noticeDialog.findViewById(R.id.close_button);
        MaterialButton dontShowButton = noticeDialog.findViewById(R.id.dont_show_button);
        
        // Set content
        if (noticeTitle != null) {
            noticeTitle.setText("📢 গুরুত্বপূর্ণ নোটিশ");
        }
        
        if (noticeMessage != null) {
            noticeMessage.setText(noticeContent);
        }
        
        // Close button click handler
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                noticeDialog.dismiss();
                Log.d("MainActivity", "Notice dialog closed - will show again next time");
            });
        }
        
        // Don't show again button click handler
        if (dontShowButton != null) {
            // Stores the full notice text as the marker that showNoticeDialogWithContent compares
            // against on later starts.
            dontShowButton.setOnClickListener(v -> {
                userPrefs.edit().putString("dismissed_notice", noticeContent).apply();
                noticeDialog.dismiss();
            });
        }
        
        // Show dialog with slight delay for smooth appearance
        new Handler().postDelayed(() -> {
            if (!isFinishing() && !isDestroyed()) {
                noticeDialog.show();
            }
        }, 1500); // 1.5 second delay for smooth app startup
    }
    
    
    /**
     * Check verification status from backend
     */
    private void checkVerificationStatus() {
        String userId = userPrefs.getString("user_id", "");
        if (userId.isEmpty()) {
            Log.d("MainActivity", "No user ID found, skipping verification check");
            return;
        }
        
        Log.d("MainActivity", "Checking verification status for user: " + userId);
        
        apiManager.getVerificationStatus(userId, new ApiManager.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                runOnUiThread(() -> {
                    try {
                        boolean success = response.optBoolean("success", false);
                        if (success) {
                            String status = response.optString("status", "");
                            String submittedAt = response.optString("submitted_at", "");
                            String rejectionReason = null;
                            
                            // Handle rejection reason properly from backend
                            if (response.has("rejection_reason") && !response.isNull("rejection_reason")) {
                                String reason = response.optString("rejection_reason", "");
                                // Check if reason is meaningful (not null, empty, or the text "null")
                                if (reason != null && !reason.trim().isEmpty() && 
                                    !reason.equals("null") && !reason.equals("NULL")) {
                                    rejectionReason = reason.trim();
                                }
                            }
                            
                            Log.d("MainActivity", "Verification API Response: " + response.toString());
                            Log.d("MainActivity", "Verification status: " + status);
                            Log.d("MainActivity", "Rejection reason: '" + rejectionReason + "'");
                            Log.d("MainActivity", "Submitted at: " + submittedAt);
                            
                            String lastStatus = userPrefs.getString("verification_status", "");
                            // Badges are refreshed on every successful call, even when the status
                            // has not changed.
                            updateVerificationBadges("approved".equals(status));
                            
                            // A changed status adds one inbox message, and an unchanged one adds
                            // none. verification_status is stored right after, so a repeat call
                            // with the same status stays silent. performLogout keeps this key, so
                            // a check after the next login with the same status stays silent too.
                            if (!status.equals(lastStatus)) {
                                createVerificationMessage(status, submittedAt, rejectionReason);
                            }
                            
                            userPrefs.edit().putString("verification_status", status).apply();
                        } else {
                            Log.d("MainActivity", "Verification status check failed");
                            updateVerificationBadges(false);
                        }
                    } catch (Exception e) {
                        Log.e("MainActivity", "Error parsing verification status: " + e.getMessage());
                        updateVerificationBadges(false);
                    }
                });
            }
            
            @Override
            public void onError(String error) {
                Log.e("MainActivity", "Error checking verification status: " + error);
                runOnUiThread(() -> {
                    updateVerificationBadges(false);
                });
            }
        });
    }
    
    /**
     * Update verification badges based on status
     */
    private void updateVerificationBadges(boolean isVerified) {
        Log.d("MainActivity", "Updating verification badges - isVerified: " + isVerified);
        
        // Update header badge (permanent indicator)
        if (verifiedBadge != null) {
            verifiedBadge.setVisibility(isVerified ? View.VISIBLE : View.GONE);
        }
        
        // Update drawer badge (permanent indicator)
        if (drawerVerifiedBadge != null) {
            drawerVerifiedBadge.setVisibility(isVerified ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * Create verification status message based on backend status
     */
    private void createVerificationMessage(String status, String submittedAt, String rejectionReason) {
        String title = "";
        String message = "";
        String notificationType = "";
        
        switch (status) {
            case "approved":
                title = "✅ অ্যাকাউন্ট ভেরিফাই সফল";
                message = "অভিনন্দন! আপনার অ্যাকাউন্ট সফলভাবে ভেরিফাই হয়েছে। এখন আপনি সকল সেবা ব্যবহার করতে পারবেন।";
                notificationType = "VERIFICATION_APPROVED";
                break;
                
            case "rejected":
                title = "❌ অ্যাকাউন্ট ভেরিফিকেশন প্রত্যাখ্যাত";
                message = "দুঃখিত! আপনার অ্যাকাউন্ট ভেরিফিকেশন প্রত্যাখ্যাত হয়েছে।";
                
                // Debug rejection reason
                Log.d("MainActivity", "Creating rejection message. Reason: '" + rejectionReason + "'");
                
                // Always include rejection reason if available
                if (rejectionReason != null) {
                    message += "\n\n🔍 প্রত্যাখ্যানের কারণ:\n" + rejectionReason;
                    Log.d("MainActivity", "Added rejection reason to message: " + rejectionReason);
                } else {
                    message += "\n\n🔍 প্রত্যাখ্যানের কারণ:\nকোনো নির্দিষ্ট কারণ উল্লেখ করা হয়নি।";
                    Log.d("MainActivity", "No rejection reason provided");
                }
                
                // Every rejection message ends with the reapply instruction, whichever reason line
                // came before it.
                message += "\n\n📝 পরবর্তী পদক্ষেপ:\nঅনুগ্রহ করে সঠিক তথ্য দিয়ে আবার আবেদন করুন।";
                notificationType = "VERIFICATION_REJECTED";
                break;
                
            case "pending":
                title = "⏳ অ্যাকাউন্ট ভেরিফিকেশন পেন্ডিং";
                message = "আপনার অ্যাকাউন্ট ভেরিফিকেশন আবেদন পর্যালোচনা করা হচ্ছে। অনুগ্রহ করে অপেক্ষা করুন।";
                if (submittedAt != null && !submittedAt.isEmpty()) {
                    message += "\n\nআবেদনের তারিখ: " + submittedAt;
                }
                notificationType = "VERIFICATION_PENDING";
                break;
                
            default:
                return;
        }
        
        // Add message to inbox
        if (inboxNotificationManager != null) {
            inboxNotificationManager.addNotification(notificationType, title, message);
            Log.d("MainActivity", "Created verification message: " + title);
            Log.d("MainActivity", "Final message content: " + message);
        }
    }
    
}
