package com.dalvebex.gaodun.db;

/**
 * Entity of the INDEX_PAGE table: one user's cached profile (JSON) per student id.
 */
public class IndexPage {

    private String student_id;
    private String content;

    public IndexPage() {
    }

    public IndexPage(String student_id, String content) {
        this.student_id = student_id;
        this.content = content;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
