// Part of the stand-in backend: accounts, login tokens and the SMS codes an SMS gateway would send.
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Accounts {

    public static class Account {
        public int id;
        public String tel;
        public String password;
        public String name;
        public String avatar = "";
        public String token;
        /** The coin balance; the task, mine and reward endpoints raise it. */
        public long coin;
        /** 1 once the real-name check passed. */
        public int isAuth;
        /** Id of the account whose invite code it signed up with, or 0. */
        public int invitedBy;
        public String created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /** A group chat: its leader and the ids of its members (the leader among them). */
    public static class Group {
        public int id;
        public String name;
        public String headImg = "";
        public int managerId;
        /** Joining needs no leader's consent. */
        public boolean directJoin;
        public final java.util.Set<Integer> members = new java.util.LinkedHashSet<>();
        /** The pinned message (JSON of the app's ArticleClipboardItem) and the announcement its chat shows. */
        public String topMessage = "";
        public String announcement = "";
        /** Members the leader made managers, and members muted by a leader or manager. */
        public final java.util.Set<Integer> managers = new java.util.LinkedHashSet<>();
        public final java.util.Set<Integer> muted = new java.util.LinkedHashSet<>();
        /** The member cap; invite confirmation; mute all; plain members may see the member list. */
        public int peoples = 500;
        public boolean verify;
        public boolean allForbidden;
        public boolean seeUser = true;
        /** The intro; the invite code. */
        public String sign = "";
        public String inviteCode = "";

        public boolean isManager(int id) {
            return id == managerId || managers.contains(id);
        }
    }

    public final Map<Integer, Group> groups = new HashMap<>();
    private int nextGroupId = 501;

    private final Map<String, Account> byTel = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 100001;

    public synchronized String sendCode(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        System.out.println("[sms] " + tel + " code " + code);
        return code;
    }

    /** The last code sent to a number, as its owner would read it from the SMS. */
    public synchronized String lastCode(String tel) {
        return codes.get(tel);
    }

    /** A code is good once. */
    public synchronized boolean useCode(String tel, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(tel))) {
            return false;
        }
        codes.remove(tel);
        return true;
    }

    public synchronized Account byTel(String tel) {
        return byTel.get(tel);
    }

    public synchronized Account byId(int id) {
        for (Account a : byTel.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** Every account, oldest first. */
    public synchronized List<Account> all() {
        List<Account> list = new ArrayList<>(byTel.values());
        list.sort((x, y) -> Integer.compare(x.id, y.id));
        return list;
    }

    public synchronized Account create(String tel, String password) {
        Account a = new Account();
        a.id = nextId++;
        a.tel = tel;
        a.password = password;
        a.name = "用户" + tel.substring(Math.max(0, tel.length() - 4));
        byTel.put(tel, a);
        return a;
    }

    /** A new login replaces the account's token, so the old one stops working. */
    public synchronized String login(Account a) {
        if (a.token != null) {
            byToken.remove(a.token);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(a.token, a);
        return a.token;
    }

    public synchronized void logout(Account a) {
        byToken.remove(a.token);
        a.token = null;
    }

    public synchronized Group createGroup(Account leader, String name) {
        Group g = new Group();
        g.id = nextGroupId++;
        g.name = name;
        g.managerId = leader.id;
        g.members.add(leader.id);
        groups.put(g.id, g);
        return g;
    }

    public synchronized Group group(String id) {
        try {
            return groups.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
