/*
 * Single shared entry point for reading and saving Session rows through LitePal. update stamps
 * lastLoginTime just before saving, and getSortedSessions orders rows newest stamp first. That
 * ordering puts the user just saved at the head of getAllSessions and lets getSessionByAutoLogin
 * return the most recent user whose autoLogin is 1; any other value counts as off.
 */
package com.galnelix.app5ksy.bean.sdk;

import android.content.Context;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地保存的登录用户(Session的LitePal表),同一帐号只保留一条
 */
public class TSession {

    private static TSession instance;

    private TSession() {
    }

    /**
     * Synchronized so two threads cannot both see null and each create an instance.
     */
    public static synchronized TSession getInstance(Context context) {
        if (instance == null) {
            instance = new TSession();
        }
        return instance;
    }

    /**
     * 打开了自动登录的用户中最后登录的一个,没有时返回null
     */
    public Session getSessionByAutoLogin() {
        for (Session session : getSortedSessions()) {
            if (session.autoLogin == 1) {
                return session;
            }
        }
        return null;
    }

    /**
     * 所有保存的用户,最后登录的在前
     */
    public Session[] getAllSessions() {
        List<Session> sessions = getSortedSessions();
        return sessions.toArray(new Session[sessions.size()]);
    }

    /**
     * 保存用户并记下登录时间:已保存过的更新原记录;新的先删除同帐号的旧记录再保存
     */
    public synchronized boolean update(Session session) {
        if (session == null) {
            return false;
        }
        session.lastLoginTime = System.currentTimeMillis();
        // A null userName skips the delete, and the session is saved without removing anything.
        if (session.id == 0 && session.userName != null) {
            DataSupport.deleteAll(Session.class, "userName = ?", session.userName);
        }
        return session.save();
    }

    private List<Session> getSortedSessions() {
        List<Session> sessions = new ArrayList<Session>(DataSupport.findAll(Session.class));
        Collections.sort(sessions, new Comparator<Session>() {
            @Override
            public int compare(Session lhs, Session rhs) {
                // The arguments are swapped to sort in descending order: stamps 200 and 100 sort
                // as 200 first.
                return Long.compare(rhs.lastLoginTime, lhs.lastLoginTime);
            }
        });
        return sessions;
    }
}
