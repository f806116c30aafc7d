/*
 * Lets a user pick a document type (passport or "nid"), attach a front image, a back image for
 * "nid", and a selfie, each from the camera or the gallery, then posts them all in one multipart
 * form request. Tapping an upload card sets currentUploadType, and that number decides which slot
 * the next picker or camera result fills. The gallery path stores a content Uri, while the camera
 * path stores the small Bitmap carried in the result's "data" extra. submitVerification checks
 * that every required slot holds one of the two forms. A background thread then snapshots the
 * slots, builds the whole body in memory, sends it, and hands the reply back to the UI thread,
 * which parses it as JSON. Switching the document type clears every slot.
 */
package com.lansatec.paywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountVerificationActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult matches it to retry
     * openCamera once the user grants access.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 100;

    private static final String TAG = "AccountVerification";
    private ImageView backButton;

    // Document type selection
    private RadioGroup documentTypeGroup;
    private RadioButton radioPassport, radioNid;

    // UI elements
    private TextView documentUploadTitle, frontSideLabel, submitButtonText;
    private CardView frontUploadCard, backUploadCard, selfieUploadCard, submitButtonCard;
    private LinearLayout frontUploadPlaceholder, backUploadPlaceholder, selfieUploadPlaceholder;
    private LinearLayout backSideContainer;
    private ImageView frontImagePreview, backImagePreview, selfieImagePreview;
    private TextView frontUploadStatus, backUploadStatus, selfieUploadStatus;
    private ProgressBar submitProgress;

    // Image URIs and state
    private String selectedDocumentType = "passport";
    /**
     * Each image slot is filled either here from the gallery or in the matching Bitmap field from
     * the camera. Neither path clears the other field, so a slot can hold both, and the request
     * then sends the Uri.
     */
    private Uri frontImageUri = null;
    private Uri backImageUri = null;
    private Uri selfieImageUri = null;
    /**
     * Camera results are the Bitmap returned in the "data" extra of an ACTION_IMAGE_CAPTURE result
     * with no output Uri. It is held in memory until the upload compresses it to JPEG.
     */
    private Bitmap frontCameraBitmap = null;
    private Bitmap backCameraBitmap = null;
    private Bitmap selfieCameraBitmap = null;

    // Upload types
    private int currentUploadType = 1; // 1=front, 2=back, 3=selfie

    // Activity result launchers
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * Both launchers are registered from onCreate, before the activity starts, as
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher<Intent> cameraLauncher;

    private ApiManager apiManager;
    /**
     * userId and userPhone are read once in onCreate, with empty-string defaults.
     * submitVerificationToAPI stops before any network work if either is empty, because both are
     * sent as form fields.
     */
    private SharedPreferences userPrefs;
    private String userId;
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setupClickListeners, because the listeners are attached to the
        // fields it fills. The launchers are registered here, during creation, as the result API
        // requires.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verification);

        // Initialize views
        initViews();

        // Initialize activity result launchers
        initActivityResultLaunchers();

        // Setup click listeners
        setupClickListeners();

        // Initialize API manager and get user data
        apiManager = ApiManager.getInstance(this);
        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        userId = userPrefs.getString("user_id", "");
        userPhone = userPrefs.getString("phone", "");
    }

    /**
     * Looks up every widget once and stores it in a field. Later methods use these fields
     * directly, so every id must exist in activity_account_verification.
     */
    private void initViews() {
        backButton = findViewById(R.id.back_button);

        // Document type selection
        documentTypeGroup = findViewById(R.id.document_type_group);
        radioPassport = findViewById(R.id.radio_passport);
        radioNid = findViewById(R.id.radio_nid);

        // UI text elements
        documentUploadTitle = findViewById(R.id.document_upload_title);
        frontSideLabel = findViewById(R.id.front_side_label);

        // Upload cards
        frontUploadCard = findViewById(R.id.front_upload_card);
        backUploadCard = findViewById(R.id.back_upload_card);
        selfieUploadCard = findViewById(R.id.selfie_upload_card);
        submitButtonCard = findViewById(R.id.submit_button_card);

        // Upload placeholders
        frontUploadPlaceholder = findViewById(R.id.front_upload_placeholder);
        backUploadPlaceholder = findViewById(R.id.back_upload_placeholder);
        selfieUploadPlaceholder = findViewById(R.id.selfie_upload_placeholder);

        // Conditional container
        backSideContainer = findViewById(R.id.back_side_container);

        // Image previews
        frontImagePreview = findViewById(R.id.front_image_preview);
        backImagePreview = findViewById(R.id.back_image_preview);
        selfieImagePreview = findViewById(R.id.selfie_image_preview);

        // Status indicators
        frontUploadStatus = findViewById(R.id.front_upload_status);
        backUploadStatus = findViewById(R.id.back_upload_status);
        selfieUploadStatus = findViewById(R.id.selfie_upload_status);

        // Submit button
        submitButtonText = findViewById(R.id.submit_button_text);
        submitProgress = findViewById(R.id.submit_progress);
    }

    /**
     * Registers the gallery and camera callbacks. Each callback ignores a cancelled result and a
     * result without an Intent, so the targeted slot keeps whatever it held before.
     */
    private void initActivityResultLaunchers() {

        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        // A gallery pick returns the chosen image's content Uri as the Intent
                        // data. A null Uri is filtered out in handleImageResult.
                        Uri selectedImageUri = result.getData().getData();
                        handleImageResult(selectedImageUri);
                    }
                }
        );

        // Add camera launcher
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        Bundle extras = result.getData().getExtras();
                        // The instanceof check also rejects a missing extra, so a camera app that
                        // returns no Bitmap leaves the slot untouched.
                        if (extras != null && extras.get("data") instanceof Bitmap) {
                            Bitmap imageBitmap = (Bitmap) extras.get("data");
                            handleCameraResult(imageBitmap);
                        }
                    }
                }
        );
    }

    /**
     * Routes a gallery Uri to the slot named by currentUploadType, which the tapped card set
     * before the chooser opened. For example, tapping the back card sets 2, so the returned Uri
     * goes into backImageUri and the back preview. A null Uri, or a type outside 1–3, is ignored.
     */
    private void handleImageResult(Uri imageUri) {
        if (imageUri != null) {
            switch (currentUploadType) {
                case 1: // Front image
                    frontImageUri = imageUri;
                    displayFrontImage();
                    break;
                case 2: // Back image
                    backImageUri = imageUri;
                    displayBackImage();
                    break;
                case 3: // Selfie image
                    selfieImageUri = imageUri;
                    displaySelfieImage();
                    break;
            }
        }
    }

    /**
     * Camera counterpart of handleImageResult: it shows the Bitmap in the chosen slot's preview
     * and keeps it for upload. A Uri picked earlier for the same slot stays set and still takes
     * precedence at submission.
     */
    private void handleCameraResult(Bitmap imageBitmap) {
        if (imageBitmap != null) {
            switch (currentUploadType) {
                case 1: // Front image
                    displayCameraBitmap(imageBitmap, frontImagePreview, frontUploadPlaceholder, frontUploadStatus);
                    frontCameraBitmap = imageBitmap;
                    break;
                case 2: // Back image
                    displayCameraBitmap(imageBitmap, backImagePreview, backUploadPlaceholder, backUploadStatus);
                    backCameraBitmap = imageBitmap;
                    break;
                case 3: // Selfie image
                    displayCameraBitmap(imageBitmap, selfieImagePreview, selfieUploadPlaceholder, selfieUploadStatus);
                    selfieCameraBitmap = imageBitmap;
                    break;
            }
        }
    }

    /**
     * Shared display step for camera captures: it swaps the slot's placeholder for the preview and
     * shows a green status line, like the three Uri display methods do.
     */
    private void displayCameraBitmap(Bitmap bitmap, ImageView preview, LinearLayout placeholder, TextView status) {
        preview.setImageBitmap(bitmap);
        preview.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.GONE);
        status.setText("✓ Photo captured successfully");
        status.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
        status.setVisibility(View.VISIBLE);
    }

    /**
     * Wires navigation, document-type switching, the three upload cards and submit. Each card
     * records its slot number before opening the chooser, and that is the only place
     * currentUploadType changes.
     */
    private void setupClickListeners() {
        // Back button
        backButton.setOnClickListener(v -> finish());

        // Document type selection
        documentTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Only the two radio button ids change the type. Any other id, such as the -1 reported
            // when the group is cleared, leaves both the type and the slots as they are.
            if (checkedId == R.id.radio_passport) {
                selectedDocumentType = "passport";
                updateUIForDocumentType();
            } else if (checkedId == R.id.radio_nid) {
                selectedDocumentType = "nid";
                updateUIForDocumentType();
            }
        });

        // Upload card listeners
        frontUploadCard.setOnClickListener(v -> {
            currentUploadType = 1;
            showImagePickerDialog();
        });

        backUploadCard.setOnClickListener(v -> {
            currentUploadType = 2;
            showImagePickerDialog();
        });

        selfieUploadCard.setOnClickListener(v -> {
            currentUploadType = 3;
            showImagePickerDialog();
        });

        // Submit button
        submitButtonCard.setOnClickListener(v -> submitVerification());
    }

    /**
     * Passport uses a single page, so the back container is hidden. Any type other than "passport"
     * is treated as national ID and shows the back container. Every switch also clears all three
     * slots, including the selfie, so images must be added again after changing type.
     */
    private void updateUIForDocumentType() {
        if (selectedDocumentType.equals("passport")) {
            documentUploadTitle.setText("Upload Passport Photo");
            frontSideLabel.setText("Passport Photo");
            backSideContainer.setVisibility(View.GONE);
        } else {
            documentUploadTitle.setText("Upload National ID Card Photos");
            frontSideLabel.setText("Front Page");
            backSideContainer.setVisibility(View.VISIBLE);
        }

        resetUploadedImages();
    }

    /**
     * Drops every stored Uri and Bitmap and returns each slot's widgets to the placeholder state.
     * submitVerification then sees all slots as empty.
     */
    private void resetUploadedImages() {
        frontImageUri = null;
        backImageUri = null;
        selfieImageUri = null;
        frontCameraBitmap = null;
        backCameraBitmap = null;
        selfieCameraBitmap = null;

        frontImagePreview.setVisibility(View.GONE);
        frontUploadPlaceholder.setVisibility(View.VISIBLE);
        frontUploadStatus.setVisibility(View.GONE);

        backImagePreview.setVisibility(View.GONE);
        backUploadPlaceholder.setVisibility(View.VISIBLE);
        backUploadStatus.setVisibility(View.GONE);

        selfieImagePreview.setVisibility(View.GONE);
        selfieUploadPlaceholder.setVisibility(View.VISIBLE);
        selfieUploadStatus.setVisibility(View.GONE);
    }

    private void showImagePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Photo");

        // The item index picks the path: 0 opens the camera, and any other index opens the
        // gallery.
        String[] options = {"Camera", "Gallery"};
        builder.setItems(options, (dialog, which) -> {
            if (which == 0) {
                openCamera();
            } else {
                openGallery();
            }
        });

        builder.show();
    }

    /**
     * Without camera permission, it requests the permission and returns;
     * onRequestPermissionsResult calls this method again once access is granted. If no app
     * resolves the capture intent, nothing is launched and the slot is unchanged.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST);
            return;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            cameraLauncher.launch(cameraIntent);
        }
    }

    private void openGallery() {
        // Opens the system picker over external image media; its result reaches
        // imagePickerLauncher and then handleImageResult.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imagePickerLauncher.launch(galleryIntent);
    }

    /**
     * Shows the stored front Uri in its preview and marks the slot as filled. A null Uri leaves
     * the slot's widgets as they were.
     */
    private void displayFrontImage() {
        if (frontImageUri != null) {
            frontImagePreview.setImageURI(frontImageUri);
            frontImagePreview.setVisibility(View.VISIBLE);
            frontUploadPlaceholder.setVisibility(View.GONE);
            frontUploadStatus.setText("✓ Photo uploaded successfully");
            frontUploadStatus.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            frontUploadStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as displayFrontImage, applied to the back slot.
     */
    private void displayBackImage() {
        if (backImageUri != null) {
            backImagePreview.setImageURI(backImageUri);
            backImagePreview.setVisibility(View.VISIBLE);
            backUploadPlaceholder.setVisibility(View.GONE);
            backUploadStatus.setText("✓ Photo uploaded successfully");
            backUploadStatus.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            backUploadStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as displayFrontImage, applied to the selfie slot, with a selfie-specific status
     * text.
     */
    private void displaySelfieImage() {
        if (selfieImageUri != null) {
            selfieImagePreview.setImageURI(selfieImageUri);
            selfieImagePreview.setVisibility(View.VISIBLE);
            selfieUploadPlaceholder.setVisibility(View.GONE);
            selfieUploadStatus.setText("✓ Selfie uploaded successfully");
            selfieUploadStatus.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            selfieUploadStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A slot counts as filled if it has either a Uri or a Bitmap. Front and selfie are always
     * required, and back only for "nid". For example, a passport with front and selfie passes with
     * no back image, while "nid" with the same two images returns here. A failed check returns
     * before the loading state is shown.
     */
    private void submitVerification() {
        if (frontImageUri == null && frontCameraBitmap == null) {
            return;
        }

        if (selectedDocumentType.equals("nid") && backImageUri == null && backCameraBitmap == null) {
            return;
        }

        if (selfieImageUri == null && selfieCameraBitmap == null) {
            return;
        }

        // The loading state makes the submit card unclickable before the request thread exists, so
        // a second tap cannot start another upload.
        showLoadingState(true);
        submitVerificationToAPI();
    }

    private void submitVerificationToAPI() {
        // Restores the idle button state before returning, because submitVerification has already
        // switched it to loading.
        if (userId.isEmpty() || userPhone.isEmpty()) {
            showLoadingState(false);
            return;
        }

        Log.d(TAG, "=== Trying ApiManager-style approach ===");

        submitUsingApiManagerPattern();
    }

    /**
     * Copies the document type and all six slot fields into finals before starting the thread. A
     * type switch or reset on the UI thread during the upload therefore cannot change what this
     * request sends. The thread builds the whole multipart body in a ByteArrayOutputStream, writes
     * it to the connection in one go, reads the reply, and posts the outcome with runOnUiThread.
     */
    private void submitUsingApiManagerPattern() {
        Log.d(TAG, "=== Pre-submission Data Check ===");
        Log.d(TAG, "User ID: " + (userId.isEmpty() ? "MISSING" : userId));
        Log.d(TAG, "User Phone: " + (userPhone.isEmpty() ? "MISSING" : userPhone));
        Log.d(TAG, "Document Type: " + selectedDocumentType);
        Log.d(TAG, "Front Image URI: " + (frontImageUri != null ? "Present" : "Null"));
        Log.d(TAG, "Front Camera Bitmap: " + (frontCameraBitmap != null ? "Present" : "Null"));
        Log.d(TAG, "Back Image URI: " + (backImageUri != null ? "Present" : "Null"));
        Log.d(TAG, "Back Camera Bitmap: " + (backCameraBitmap != null ? "Present" : "Null"));
        Log.d(TAG, "Selfie Image URI: " + (selfieImageUri != null ? "Present" : "Null"));
        Log.d(TAG, "Selfie Camera Bitmap: " + (selfieCameraBitmap == null ? "Null" : "Present"));

        final String documentType = selectedDocumentType;
        final Uri frontUri = frontImageUri;
        final Bitmap frontBitmap = frontCameraBitmap;
        final Uri backUri = backImageUri;
        final Bitmap backBitmap = backCameraBitmap;
        final Uri selfieUri = selfieImageUri;
        final Bitmap selfieBitmap = selfieCameraBitmap;

        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                String apiUrl = BackendConfig.url("https://paywallet.example/api/admin/account_verification/add_account_verification.php");

                Log.d(TAG, "=== Back to multipart - trying exact Postman format ===");

                // Create multipart form data exactly like Postman
                String boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW"; // Fixed boundary like Postman
                Log.d(TAG, "Using fixed boundary like Postman: " + boundary);

                URL url = new URL(apiUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // The boundary announced here is written, prefixed by two dashes, before every
                // part. The same boundary followed by two more dashes ends the body.
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                connection.setRequestProperty("User-Agent", "PostmanRuntime/7.28.4"); // Mimic Postman
                // Both the connect and read limits are 30000 ms (30 seconds). A slower server ends
                // in the catch block below with a generic failure toast.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);

                // Build multipart data in memory before sending
                ByteArrayOutputStream requestBuffer = new ByteArrayOutputStream();
                // Buffering first produces the complete byte array, which is logged and searched
                // before anything goes over the network.
                DataOutputStream outputStream = new DataOutputStream(requestBuffer);

                Log.d(TAG, "Adding fields exactly as Postman...");
                Log.d(TAG, "=== VALIDATING DATA BEFORE SENDING ===");
                Log.d(TAG, "userId: '" + userId + "' (length: " + userId.length() + ")");
                Log.d(TAG, "userPhone: '" + userPhone + "' (length: " + userPhone.length() + ")");
                Log.d(TAG, "selectedDocumentType: '" + selectedDocumentType + "' (length: " + selectedDocumentType.length() + ")");

                // 1. Add user_id_ field
                outputStream.writeBytes("--" + boundary + "\r\n");
                // Each text part is a boundary line, a Content-Disposition naming the field, a
                // content type, a blank line, the value and a CRLF. Headers use writeBytes, which
                // keeps only the low byte of each char, so they must stay ASCII. Values go through
                // getBytes("UTF-8") so that non-ASCII text keeps its bytes.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"user_id_\"\r\n");
                outputStream.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n"); // Add explicit content type
                outputStream.writeBytes("\r\n");
                outputStream.write(userId.getBytes("UTF-8")); // Explicit UTF-8 encoding
                outputStream.writeBytes("\r\n");
                Log.d(TAG, "Added user_id_: '" + userId + "'");

                // 2. Add user_phone_ field
                outputStream.writeBytes("--" + boundary + "\r\n");
                outputStream.writeBytes("Content-Disposition: form-data; name=\"user_phone_\"\r\n");
                outputStream.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n"); // Add explicit content type
                outputStream.writeBytes("\r\n");
                outputStream.write(userPhone.getBytes("UTF-8")); // Explicit UTF-8 encoding
                outputStream.writeBytes("\r\n");
                Log.d(TAG, "Added user_phone_: '" + userPhone + "'");

                // 3. Add document_type_ field
                outputStream.writeBytes("--" + boundary + "\r\n");
                outputStream.writeBytes("Content-Disposition: form-data; name=\"document_type_\"\r\n");
                outputStream.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n"); // Add explicit content type
                outputStream.writeBytes("\r\n");
                // Uses the documentType snapshot, so the value sent matches the later decision
                // about adding a back image.
                outputStream.write(documentType.getBytes("UTF-8")); // Explicit UTF-8 encoding
                outputStream.writeBytes("\r\n");
                Log.d(TAG, "Added document_type_: '" + selectedDocumentType + "'");

                Log.d(TAG, "Adding file uploads...");

                // 4. Add front image
                if (frontUri != null) {
                    // The Uri wins when a slot has both forms. If a slot has neither, the part is
                    // skipped and only logged, although submitVerification has already required
                    // one.
                    addImageFile(outputStream, boundary, "front_image_", frontUri, "front_document.jpg");
                    Log.d(TAG, "Added front_image_ from URI");
                } else if (frontBitmap != null) {
                    addBitmapFile(outputStream, boundary, "front_image_", frontBitmap, "front_document.jpg");
                    Log.d(TAG, "Added front_image_ from camera bitmap");
                } else {
                    Log.e(TAG, "No front image available!");
                }

                // 5. Add back image if NID
                if (documentType.equals("nid")) {
                    // A back image part is written only for "nid", so a passport request never
                    // contains back_image_.
                    if (backUri != null) {
                        addImageFile(outputStream, boundary, "back_image_", backUri, "back_document.jpg");
                        Log.d(TAG, "Added back_image_ from URI");
                    } else if (backBitmap != null) {
                        addBitmapFile(outputStream, boundary, "back_image_", backBitmap, "back_document.jpg");
                        Log.d(TAG, "Added back_image_ from camera bitmap");
                    } else {
                        Log.e(TAG, "No back image for NID!");
                    }
                }

                // 6. Add selfie image
                if (selfieUri != null) {
                    addImageFile(outputStream, boundary, "selfie_image_", selfieUri, "selfie.jpg");
                    Log.d(TAG, "Added selfie_image_ from URI");
                } else if (selfieBitmap != null) {
                    addBitmapFile(outputStream, boundary, "selfie_image_", selfieBitmap, "selfie.jpg");
                    Log.d(TAG, "Added selfie_image_ from camera bitmap");
                } else {
                    Log.e(TAG, "No selfie image available!");
                }

                // 7. Close multipart
                outputStream.writeBytes("--" + boundary + "--\r\n");
                // The closing delimiter has been written at this point. Flushing and closing the
                // DataOutputStream only finalizes the in-memory buffer, not the connection.
                outputStream.flush();
                outputStream.close();

                // Get complete request as byte array
                byte[] requestData = requestBuffer.toByteArray();
                // The UTF-8 decode is used only for the log preview and the contains checks. Image
                // bytes in it may decode to replacement characters, but requestData itself is sent
                // unchanged.
                String requestString = new String(requestData, "UTF-8");

                Log.d(TAG, "=== REQUEST DATA DEBUG ===");
                Log.d(TAG, "Request size: " + requestData.length + " bytes");
                Log.d(TAG, "Boundary used: " + boundary);
                // The preview is cut to 1000 chars plus an ellipsis, so a large body logs mostly
                // the three text parts and the start of the first image's headers.
                Log.d(TAG, "Request preview (first 1000 chars): " + (requestString.length() > 1000 ? requestString.substring(0, 1000) + "..." : requestString));

                // Check if our fields are in the request
                if (requestString.contains("user_id_")) {
                    Log.d(TAG, "✓ user_id_ field found in request");
                } else {
                    Log.e(TAG, "✗ user_id_ field NOT found in request");
                }
                // These checks only log; the request is sent whatever they find.
                if (requestString.contains("user_phone_")) {
                    Log.d(TAG, "✓ user_phone_ field found in request");
                } else {
                    Log.e(TAG, "✗ user_phone_ field NOT found in request");
                }
                if (requestString.contains("document_type_")) {
                    Log.d(TAG, "✓ document_type_ field found in request");
                } else {
                    Log.e(TAG, "✗ document_type_ field NOT found in request");
                }

                // Send the complete request
                OutputStream realOutputStream = connection.getOutputStream();
                // The body goes out as a single write of the buffered bytes. The stream is then
                // closed so the response can be read.
                realOutputStream.write(requestData);
                realOutputStream.flush();
                realOutputStream.close();

                Log.d(TAG, "Multipart request sent successfully. Waiting for response...");

                // Read response
                int responseCode = connection.getResponseCode();
                Log.d(TAG, "Response code: " + responseCode);

                InputStream inputStream;
                // A 2xx reply is read from getInputStream, and any other status from
                // getErrorStream. getErrorStream can be null when the server sends no body, which
                // leaves response empty.
                if (responseCode >= 200 && responseCode < 300) {
                    inputStream = connection.getInputStream();
                } else {
                    inputStream = connection.getErrorStream();
                }

                StringBuilder response = new StringBuilder();
                if (inputStream != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    // Lines are joined without separators, which keeps a JSON reply parseable but
                    // drops any newlines from other text.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                }

                String responseString = response.toString();
                Log.d(TAG, "API Response: " + responseString);
                Log.d(TAG, "Response length: " + responseString.length());

                // Log response headers
                Map<String, List<String>> headers = connection.getHeaderFields();
                // HttpURLConnection reports the status line under a null key, so one header is
                // logged as "null".
                for (String key : headers.keySet()) {
                    Log.d(TAG, "Response Header: " + key + " = " + headers.get(key));
                }

                // Process result on UI thread
                runOnUiThread(() -> {
                    // The button is restored first in every outcome. A JSON reply with success
                    // true shows the dialog. A false or missing success shows a toast with the
                    // message, which is "Verification submitted" if the reply has none. If the
                    // reply is not JSON, a 2xx status still counts as success; for example, an
                    // empty 200 reply fails parsing and shows the success dialog, while an empty
                    // 500 reply shows the failure toast.
                    showLoadingState(false);
                    try {
                        JSONObject jsonResponse = new JSONObject(responseString);
                        boolean success = jsonResponse.optBoolean("success", false);
                        String message = jsonResponse.optString("message", "Verification submitted");

                        if (success) {
                            showSuccessDialog();
                        } else {
                            String errorMsg = "Error: " + message;
                            Log.e(TAG, "API Error: " + errorMsg);
                            Toast.makeText(AccountVerificationActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing response: " + e.getMessage());
                        if (responseCode >= 200 && responseCode < 300) {
                            showSuccessDialog();
                        } else {
                            Toast.makeText(AccountVerificationActivity.this, "Submission failed. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            } catch (Exception e) {
                // Reached on any failure while reading images, building the body or sending it.
                // This includes the IOException rethrown by addImageFile or addBitmapFile. The UI
                // is restored with a generic toast.
                Log.e(TAG, "Error submitting verification: " + e.getMessage());
                e.printStackTrace();
                runOnUiThread(() -> {
                    showLoadingState(false);
                    Toast.makeText(AccountVerificationActivity.this, "Submission failed. Please try again.", Toast.LENGTH_LONG).show();
                });
            } finally {
                // Runs after success or failure to release the connection. The UI callback posted
                // above does not need the connection, because it uses only responseString and
                // responseCode.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    /**
     * Writes one plain-text part with no Content-Type header. The value goes through writeBytes,
     * so only ASCII values keep their exact bytes.
     */
    private void addFormField(DataOutputStream outputStream, String boundary, String name, String value) throws IOException {
        outputStream.writeBytes("--" + boundary + "\r\n");
        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
        outputStream.writeBytes("\r\n");
        outputStream.writeBytes(value + "\r\n");
        Log.d(TAG, "Added form field: " + name + " = " + value);
    }

    /**
     * Reads the whole picked image into memory through the ContentResolver in 1024-byte chunks. It
     * then writes the bytes as a file part labelled image/jpeg with the given file name, whatever
     * format the source file has. If the resolver returns a null stream, no part is written. Any
     * read error is logged and rethrown as an IOException, which aborts the whole submission.
     */
    private void addImageFile(DataOutputStream outputStream, String boundary, String fieldName, Uri imageUri, String fileName) throws IOException {
        try {
            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            if (inputStream != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                byte[] fileData = baos.toByteArray();
                inputStream.close();

                outputStream.writeBytes("--" + boundary + "\r\n");
                outputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n");
                outputStream.writeBytes("Content-Type: image/jpeg\r\n");
                outputStream.writeBytes("\r\n");
                outputStream.write(fileData);
                outputStream.writeBytes("\r\n");
                Log.d(TAG, "Added image file: " + fieldName + " (" + fileData.length + " bytes)");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error adding image file " + fieldName + ": " + e.getMessage());
            throw new IOException("Failed to read image file: " + e.getMessage());
        }
    }

    /**
     * Compresses the camera Bitmap to JPEG at quality 90 and writes it with the same part layout
     * as addImageFile. Errors are rethrown as an IOException so the caller's catch reports a
     * failed submission.
     */
    private void addBitmapFile(DataOutputStream outputStream, String boundary, String fieldName, Bitmap bitmap, String fileName) throws IOException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] fileData = baos.toByteArray();

            outputStream.writeBytes("--" + boundary + "\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n");
            outputStream.writeBytes("Content-Type: image/jpeg\r\n");
            outputStream.writeBytes("\r\n");
            outputStream.write(fileData);
            outputStream.writeBytes("\r\n");
            Log.d(TAG, "Added bitmap file: " + fieldName + " (" + fileData.length + " bytes)");
        } catch (Exception e) {
            Log.e(TAG, "Error adding bitmap file " + fieldName + ": " + e.getMessage());
            throw new IOException("Failed to process bitmap: " + e.getMessage());
        }
    }

    /**
     * Toggles the submit card between busy and idle. Setting clickable to false is what blocks
     * repeat submissions while a request runs, and every request outcome sets it back to true.
     */
    private void showLoadingState(boolean isLoading) {
        if (isLoading) {
            submitProgress.setVisibility(View.VISIBLE);
            submitButtonText.setText("Submitting...");
            submitButtonCard.setClickable(false);
        } else {
            submitProgress.setVisibility(View.GONE);
            submitButtonText.setText("Submit Verification");
            submitButtonCard.setClickable(true);
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which finishes this activity.
     */
    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Success!");
        builder.setMessage("Your verification documents have been submitted successfully. We will review your documents within 24-48 hours and notify you of the result.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Handles only the camera request code. When access is granted, it reopens the camera with
     * currentUploadType unchanged, so the capture still fills the card that was tapped. A denial,
     * or an empty result array when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }
    }
}
