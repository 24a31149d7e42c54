/*
 * Edits one certificate entry of the resume. ResumeSectionEditActivity builds four inputs from the
 * names given here, fills them from the edited entry and posts them to
 * /StudentCertificate/updateInfo. Unlike sections that keep the default result, the saved data is
 * parsed as certificates before it goes back under "mCertificateLists".
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Activity;
import android.content.Intent;

import com.dalvebex.gaodun.model.ResponseParser;
import com.dalvebex.gaodun.model.domain.CertificateBean;

import java.util.ArrayList;

/**
 * 证书: its name, score and the levels passed or being studied.
 */
public class AddCertificateActivity extends ResumeSectionEditActivity {

    public static void start(Activity activity, int requestCode, int position, ArrayList<CertificateBean> list) {
        start(activity, AddCertificateActivity.class, requestCode, position, list);
    }

    @Override
    protected String getSectionTitle() {
        return "证书";
    }

    @Override
    protected String getSavePath() {
        return "/StudentCertificate/updateInfo";
    }

    @Override
    protected String getResultKey() {
        return "mCertificateLists";
    }

    @Override
    protected void addFields() {
        // Each first argument is both the request parameter name and the entry property the input
        // is filled from.
        addField("certificate_name", "证书名称：");
        addField("score", "成绩：");
        addField("level_course", "通过：");
        addField("level_course_on", "在读：");
    }

    @Override
    protected void putResult(Intent data, String returnData) throws Exception {
        data.putExtra(getResultKey(), ResponseParser.parseCertificates(returnData));
    }
}
