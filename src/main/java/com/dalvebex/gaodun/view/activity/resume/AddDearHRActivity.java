/*
 * Edits the single Dear HR text rather than an entry of a list. start passes the text itself, and
 * with no "position" extra the base class finds no entry, so fillFields copies the text into the
 * input directly. On save the text is posted to /Student/updateDearHr, and the "dear_hr" value
 * from the server's data is returned to the caller.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Dear HR: the student's note to recruiters; it goes back to the caller as "dear_hr".
 */
public class AddDearHRActivity extends ResumeSectionEditActivity {

    public static void start(Activity activity, int requestCode, String dearHr) {
        Intent intent = new Intent(activity, AddDearHRActivity.class);
        intent.putExtra("dear_hr", dearHr);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getSectionTitle() {
        return "Dear HR";
    }

    @Override
    protected String getSavePath() {
        return "/Student/updateDearHr";
    }

    @Override
    protected String getResultKey() {
        return "dear_hr";
    }

    @Override
    protected void addFields() {
        addField("dear_hr", "Dear HR：").setMinLines(4);
    }

    @Override
    protected void fillFields() {
        setField("dear_hr", getIntent().getStringExtra("dear_hr"));
    }

    @Override
    protected void putResult(Intent data, String returnData) throws Exception {
        data.putExtra(getResultKey(), new JSONObject(returnData).getString("dear_hr"));
    }
}
