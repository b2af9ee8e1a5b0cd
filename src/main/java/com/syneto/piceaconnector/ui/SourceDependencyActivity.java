/*
 * Lists open-source license notices. The layout gets one row per list entry, and each row shows a
 * project name, a license-type line and the license text read from the app's assets. The action
 * bar's up button closes the screen.
 */
package com.syneto.piceaconnector.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

import androidx.appcompat.app.ActionBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.OpenSourceDependency;
import unnamed.IoUtils;

public final class SourceDependencyActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated into BaseActivity's content container rather than set as the whole content
        // view.
        getLayoutInflater().inflate(R.layout.source_dependency_layout, getContentContainer());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        LinearLayout dependencyContainer = findViewById(R.id.dependency_list);

        // The OpenSourceDependency objects' fields are never read; each row gets the same fixed project
        // name, license type and asset text.
        ArrayList<OpenSourceDependency> dependencyList = new ArrayList<>();

        OpenSourceDependency prop1 = new OpenSourceDependency();
        dependencyList.add(prop1);

        // The list holds exactly one entry, so exactly one row is added.
        for (OpenSourceDependency dependency : dependencyList) {
            // Inflated with attachToRoot false so the row can be filled in before addView attaches
            // it.
            View itemView = LayoutInflater.from(this).inflate(R.layout.dependency_layout, dependencyContainer, false);
            TextView projectName = itemView.findViewById(R.id.project_name);
            projectName.setText("ZXing");

            TextView licenseType = itemView.findViewById(R.id.license_type);
            // The string resource is a format pattern, and Apache-2.0 is substituted as its
            // argument.
            licenseType.setText(getString(R.string.title_license_type, "Apache-2.0"));

            TextView licenseText = itemView.findViewById(R.id.license_text);
            licenseText.setText(readAssetsFile("licenses/zxing"));

            dependencyContainer.addView(itemView);
        }
    }

    /**
     * Reads an asset one byte at a time, turning each byte into a char of the same value, and
     * returns the text. If opening, reading or closing throws an IOException, it prints the stack
     * trace and returns null.
     */
    private String readAssetsFile(String fileName) {
        AssetManager assets = getAssets();
        StringBuilder content = new StringBuilder();
        try {
            InputStream is = assets.open(fileName);
            try {
                int i;
                while ((i = is.read()) != -1) {
                    content.append((char) i);
                }
            } catch (Throwable e) {
                // close the stream without hiding the original failure
                IoUtils.closeFinally(is, e);
                // Rethrowing sends an IOException to the outer catch; any other Throwable
                // propagates out of the method.
                throw e;
            }
            // Closed explicitly on success; the error path closes through IoUtils instead.
            is.close();
            return content.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up button, enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
