// Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-licenses, not
// served here): lists the libraries named in the app's raw third_party_license_metadata resource and shows
// each one's text from raw third_party_licenses.
package com.google.android.gms.oss.licenses;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        final byte[] licenses = readRaw("third_party_licenses");
        final List<String> names = new ArrayList<>();
        final List<int[]> ranges = new ArrayList<>();
        // Each metadata line reads "start:length name", the byte range of that library's text.
        for (String line : new String(readRaw("third_party_license_metadata"), StandardCharsets.UTF_8).split("\n")) {
            int colon = line.indexOf(':');
            int space = line.indexOf(' ', colon + 1);
            if (colon <= 0 || space <= colon) {
                continue;
            }
            try {
                int start = Integer.parseInt(line.substring(0, colon));
                int length = Integer.parseInt(line.substring(colon + 1, space));
                names.add(line.substring(space + 1).trim());
                ranges.add(new int[] {start, length});
            } catch (NumberFormatException ignored) {
                // not a metadata line
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            int[] range = ranges.get(position);
            int end = Math.min(licenses.length, range[0] + range[1]);
            String text = range[0] < end ? new String(licenses, range[0], end - range[0], StandardCharsets.UTF_8) : "";
            new AlertDialog.Builder(this).setTitle(names.get(position)).setMessage(text).show();
        });
        setContentView(list);
    }

    /** The app's raw resource of that name, or no bytes when it has none. */
    private byte[] readRaw(String name) {
        Resources resources = getResources();
        int id = resources.getIdentifier(name, "raw", getPackageName());
        if (id == 0) {
            return new byte[0];
        }
        try (InputStream in = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | Resources.NotFoundException e) {
            return new byte[0];
        }
    }
}
