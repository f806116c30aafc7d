package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backendstub.BackendStub;

/**
 * The backend stand-in for tests and the start: one per JVM, started before any app class reads
 * the paywallet.backend setting. Tests read what it stored through its own HTTP endpoints.
 */
final class Backend {
    private Backend() {}

    static synchronized String start() {
        String base = System.getProperty("paywallet.backend");
        if (base == null) {
            try {
                base = BackendStub.start(0).baseUrl();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("paywallet.backend", base);
        }
        return base;
    }

    static JsonObject get(String path) {
        return call("GET", path, null);
    }

    static JsonObject post(String path, JsonObject body) {
        return call("POST", path, body);
    }

    // A user made directly on the stand-in, for jobs that start from the login screen.
    static JsonObject signup(String name, String phone, String pin) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("number", phone);
        body.addProperty("email", phone + "@mail.example");
        body.addProperty("pin", pin);
        body.addProperty("account_type", "personal");
        body.addProperty("country", "বাংলাদেশ");
        return post("/api/signup.php", body).getAsJsonObject("data").getAsJsonObject("user");
    }

    static JsonObject user(String idOrPhone) {
        return get("/api/get_user_info.php?user_id=" + idOrPhone).getAsJsonObject("user");
    }

    private static JsonObject call(String method, String path, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Checks fields of a record the stand-in stored, given as name, expected text, name, ...
    static void check(JsonObject stored, String... namesAndTexts) {
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            assertEquals(stored.toString(), namesAndTexts[i + 1], stored.get(namesAndTexts[i]).getAsString());
        }
    }
}
