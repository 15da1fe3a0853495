// Part of the stand-in backend: the ad settings of the start-up reply, the ad checks and reports, the red
// envelopes and boxes, and the coin balance each account earns with them.
package com.selvirix.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CoinApi {

    /** Coins of an envelope or box, by its source; its ad reward is claimed with the next code (source + 1). */
    private static final Map<String, int[]> ENVELOPES = new HashMap<>();
    /** Coins of the other rewards, by mode: tasks paid after an ad, and the group sign-in. */
    private static final Map<String, Integer> REWARDS = new HashMap<>();

    static {
        ENVELOPES.put("50", new int[]{20, 50});   // home red envelope
        ENVELOPES.put("60", new int[]{30, 60});   // tasks box
        ENVELOPES.put("90", new int[]{30, 60});   // mine box
        ENVELOPES.put("120", new int[]{10, 30});  // chat detail
        REWARDS.put("101", 20);
    }

    private final StubServer server;
    /** The `ad` block of every start-up reply; a test may change a slot (is_open, cool_time, ...). */
    public final Map<String, Object> ad = new LinkedHashMap<>();
    /** Envelope sources and ad rewards an account has claimed (today: the server keeps no dates). */
    private final Map<Integer, Set<String>> claimed = new HashMap<>();
    /** The ad events each account reported, in order (the doEcpmNew fields). */
    private final Map<Integer, List<Map<String, String>>> events = new HashMap<>();

    CoinApi(StubServer server) {
        this.server = server;
        List<Map<String, Object>> slots = new ArrayList<>();
        for (int pos = 1; pos <= 8; pos++) {
            Map<String, Object> slot = new LinkedHashMap<>();
            slot.put("ad_pos", pos);
            slot.put("is_open", 1);
            slot.put("is_give_data", 1);
            slot.put("cool_time", 30);
            slot.put("ad_code_id_tt", "");
            slot.put("ad_code_id_bz", "");
            slots.add(slot);
        }
        ad.put("ad_delay_time", 1);
        ad.put("is_ad_preload", 0);
        ad.put("is_open_gm", 0);
        ad.put("is_open_ad_compensate", 1);
        ad.put("ad_compensate_order", "231");
        ad.put("ad_pos_conf", slots);
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/api/v1/ads/doEcpmEvaluate", this::evaluate);
        routes.put("/api/v1/ads/doEcpmNew", this::event);
        routes.put("/api/v1/task/getAdOk", this::envelopeStatus);
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> slot(String pos) {
        for (Map<String, Object> slot : (List<Map<String, Object>>) ad.get("ad_pos_conf")) {
            if (pos.equals(String.valueOf(slot.get("ad_pos")))) {
                return slot;
            }
        }
        return null;
    }

    public synchronized int balance(Accounts.Account a) {
        return (int) a.coin;
    }

    public synchronized List<Map<String, String>> events(Accounts.Account a) {
        return new ArrayList<>(events.getOrDefault(a.id, Collections.emptyList()));
    }

    /** Whether the slot may play an ad now, and whether a failed ad still pays. */
    private synchronized Object evaluate(StubServer.Req req) {
        if (server.caller(req) == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Map<String, Object> slot = slot(req.get("ad_pos"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_give_ad", slot == null ? 1 : slot.get("is_open"));
        data.put("is_give_data", slot == null ? 1 : slot.get("is_give_data"));
        return StubServer.ok(data);
    }

    private synchronized Object event(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        Map<String, String> e = new HashMap<>(req.params);
        e.remove("token");
        events.computeIfAbsent(a.id, k -> new ArrayList<>()).add(e);
        return StubServer.ok(null);
    }

    private synchronized Object envelopeStatus(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String source = req.get("source");
        int[] coins = ENVELOPES.get(source);
        if (coins == null) {
            return StubServer.fail("没有该奖励");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_do", claimedBy(a).contains(source) ? 1 : 0);
        data.put("coin", coins[0]);
        data.put("ads_coin", coins[1]);
        return StubServer.ok(data);
    }

    /** Pays the coins of a mode: an envelope's base coins and its ad coins (source + 1) once each, a task's reward each time. */
    synchronized Object openCoin(StubServer.Req req) {
        Accounts.Account a = server.caller(req);
        if (a == null) {
            return StubServer.reply(302, "请重新登录", null);
        }
        String mode = req.get("mode");
        Integer coin = REWARDS.get(mode);
        if (ENVELOPES.containsKey(mode)) {
            coin = ENVELOPES.get(mode)[0];
        } else if (coin == null && mode.matches("\\d+")) {
            int[] envelope = ENVELOPES.get(String.valueOf(Integer.parseInt(mode) - 1));
            coin = envelope == null ? null : envelope[1];
        }
        if (coin == null) {
            return StubServer.fail("没有该奖励");
        }
        if (!REWARDS.containsKey(mode) && !claimedBy(a).add(mode)) {
            return StubServer.fail("已经领取过了");
        }
        server.home.earn(a, coin, "红包奖励");
        return StubServer.ok(Collections.singletonMap("coin", coin));
    }

    private Set<String> claimedBy(Accounts.Account a) {
        return claimed.computeIfAbsent(a.id, k -> new HashSet<>());
    }
}
