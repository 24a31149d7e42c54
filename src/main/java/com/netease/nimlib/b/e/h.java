/*
 * Reads and updates stored system messages. Each query loads its list through o.h and runs it
 * through o.i.a and then o.i.b. The callback variants deliver the result through g() and return
 * null, while the plain variants return the list itself. Updates and deletes build SQL for the
 * system_msg table and run it through the e.e singleton. Only the two read-marking methods then
 * publish a new unread count through h.b.a.
 */
package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息服务
 */
public class h extends com.netease.nimlib.h.i implements com.netease.nimlib.sdk.msg.f {

    @Override
    public com.netease.nimlib.sdk.b<Integer> b() {
        final int count = c();
        // The count is computed synchronously and handed to the callback before the null return.
        g().b(Integer.valueOf(count)).a();
        return null;
    }

    @Override
    public com.netease.nimlib.sdk.b<List<SystemMessage>> a() {
        ArrayList<SystemMessage> messages = com.netease.nimlib.o.h.b();
        com.netease.nimlib.o.i.a(messages);
        com.netease.nimlib.o.i.b(messages);
        g()
                .b(messages)
                .a();

        return null;
    }

    @Override
    public com.netease.nimlib.sdk.b<List<SystemMessage>> a(int limit, int offset) {
        ArrayList<SystemMessage> messages = com.netease.nimlib.o.h.a(limit, offset);
        com.netease.nimlib.o.i.a(messages);
        com.netease.nimlib.o.i.b(messages);
        g()
                .b(messages)
                .a();

        return null;
    }

    @Override
    public com.netease.nimlib.sdk.b<List<SystemMessage>> a(List<SystemMessageType> types, int limit, int offset) {
        ArrayList<SystemMessage> messages = com.netease.nimlib.o.h.a(types, limit, offset);
        com.netease.nimlib.o.i.a(messages);
        com.netease.nimlib.o.i.b(messages);

        g()
                .b(messages)
                .a();

        return null;
    }

    @Override
    public List<SystemMessage> b(int limit, int offset) {
        ArrayList<SystemMessage> messages = com.netease.nimlib.o.h.a(limit, offset);
        com.netease.nimlib.o.i.a(messages);
        com.netease.nimlib.o.i.b(messages);

        return messages;
    }

    @Override
    public List<SystemMessage> b(List<SystemMessageType> types, int limit, int offset) {
        ArrayList<SystemMessage> messages = com.netease.nimlib.o.h.a(types, limit, offset);
        com.netease.nimlib.o.i.a(messages);
        com.netease.nimlib.o.i.b(messages);

        return messages;
    }

    @Override
    public void a(long messageId) {
        // The id is written into the SQL as a quoted literal, and only matching rows are cleared.
        String sql = "UPDATE " + "system_msg"
                + " SET " + "unread" + "='0' where " + "messageid" + "='" + messageId + "'";
        com.netease.nimlib.e.e.a().e().a(sql);
        // The unread count is counted again after the update, so the published value includes this
        // change.
        com.netease.nimlib.h.b.a(c());
    }

    @Override
    public void a(long messageId, SystemMessageStatus status) {
        String sql = "UPDATE " + "system_msg"
                + " SET " + "status" + "='" + status.getValue() + "' where " + "messageid" + "='" + messageId + "'";
        com.netease.nimlib.e.e.a().e().a(sql);
    }

    @Override
    public void b(long messageId) {
        // Deleting does not publish a new unread count, unlike the read-marking methods.
        String sql = "DELETE FROM " + "system_msg" + " where " + "messageid" + "='" + messageId + "'";
        com.netease.nimlib.e.e.a().e().a(sql);
    }

    @Override
    public int c() {
        return com.netease.nimlib.o.h.c();
    }
    
    @Override
    public void d() {
        String sql = "UPDATE " + "system_msg"
                + " SET " + "unread" + "='0'";
        com.netease.nimlib.e.e.a().e().a(sql);
        // Every row is now read, so 0 is published without counting again.
        com.netease.nimlib.h.b.a(0);
    }

    @Override
    public void e() {
        // Every system message row is removed, and no count is published.
        String sql = "DELETE FROM " + "system_msg";
        com.netease.nimlib.e.e.a().e().a(sql);
    }

    @Override
    public void b(List<SystemMessageType> types) {
        com.netease.nimlib.o.h.c(types);
    }

    @Override
    public void c(List<SystemMessageType> types) {
        com.netease.nimlib.o.h.e(types);
    }

    @Override
    public int a(List<SystemMessageType> types) {
        return com.netease.nimlib.o.h.d(types);
    }
}
