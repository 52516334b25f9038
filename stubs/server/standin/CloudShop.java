package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cloud stand-in routes for missions, the material mall (purchases always unpaid) and the manuals;
 * each registers its handlers in {@link Cloud#routes}. Missions (/User/cronJob*) are kept per
 * account and checked as the cloud refuses them (cronJob "2" name in use, "3" ends before now,
 * "4" clashes with another mission, "6" start date after end date, "7" a time that does not
 * parse); mission times are the cloud's own clock (GMT+8), as the app sends them. The mall holds
 * a few items with a picture and a clip it makes at start and serves through {@link Cloud#files};
 * /Shop/Buy always answers unpaid and no route adds to {@link #owned}. The manual and tutorial
 * URLs are per language ("0" Chinese, "1" English) and served as a small page and a clip.
 */
public class CloudShop {
    public static final String HOST = "http://media-server.example:" + Cloud.PORT;

    private final Cloud cloud;
    /** Missions by user name: rows with MissionBean.aoData's fields. */
    public final Map<String, List<Map<String, Object>>> missions = new ConcurrentHashMap<>();
    /** The mission each device (by mac) runs. */
    public final Map<String, String> deviceMissions = new ConcurrentHashMap<>();
    /** Mall categories (EMGName, effectMarketGroupID) and items (MaterialMallInfo.aaData's fields). */
    public final List<Map<String, Object>> groups = new ArrayList<>();
    public final List<Map<String, Object>> items = new ArrayList<>();
    /** Items (EMCode) each user owns: empty at start; only a test adds to it. */
    public final Map<String, List<String>> owned = new ConcurrentHashMap<>();
    /** Manual page and tutorial clip URLs by the app's language field. */
    public final Map<String, String> manuals = new LinkedHashMap<>(), tutorials = new LinkedHashMap<>();
    private int nextId = 1;

    CloudShop(Cloud cloud) throws Exception {
        this.cloud = cloud;
        File dir = Files.createTempDirectory("cloudshop").toFile();
        File clip = new File(dir, "clip.mp4"), picture = new File(dir, "cover.png");
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=640x480:rate=25:duration=3",
                "-pix_fmt", "yuv420p", "-y", clip.getPath(), "-frames:v", "1", "-y", picture.getPath()).inheritIO().start();
        p.waitFor();
        groups.add(Cloud.map("EMGName", "Nature", "effectMarketGroupID", "1"));
        groups.add(Cloud.map("EMGName", "Festival", "effectMarketGroupID", "2"));
        String[][] shop = {{"1", "aurora.mp4", "12"}, {"1", "ocean.mp4", "8.5"}, {"2", "lantern.mp4", "20"}};
        for (String[] s : shop) {
            String code = "EM" + nextId++;
            String video = "/Shop/files/" + code + ".mp4", image = "/Shop/files/" + code + ".png";
            cloud.files.put(video, clip);
            cloud.files.put(image, picture);
            items.add(Cloud.map("EffectMarketID", code.substring(2), "groupId", s[0], "EMName", s[1], "EMPImgsUrl", HOST + image,
                    "EMPVideoUrl", HOST + video, "EMFileSize", String.valueOf(clip.length() / 1024.0), "EMPlayTime", "3",
                    "EMPrice", s[2], "EMCode", code, "EMType", "1", "EMFileDpi", "640*480"));
        }
        String[] languages = {"0", "zh", "1", "en"};
        for (int i = 0; i < languages.length; i += 2) {
            File page = new File(dir, "manual_" + languages[i + 1] + ".html");
            Files.write(page.toPath(), ("<html><title>Manual (" + languages[i + 1] + ")</title></html>").getBytes(StandardCharsets.UTF_8));
            manuals.put(languages[i], HOST + "/Manual/" + page.getName());
            cloud.files.put("/Manual/" + page.getName(), page);
            tutorials.put(languages[i], HOST + "/Manual/teach_" + languages[i + 1] + ".mp4");
            cloud.files.put("/Manual/teach_" + languages[i + 1] + ".mp4", clip);
        }
        missionRoutes();
        shopRoutes();
        cloud.routes.put("/User/operationManual", f -> Cloud.reply("0", "language", manuals.get(f.get("language"))));
        cloud.routes.put("/User/operationManual2", f -> Cloud.reply("0", "language", tutorials.get(f.get("language"))));
    }

    private void missionRoutes() {
        cloud.routes.put("/User/cronJobList", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return Cloud.reply("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : userMissions(u)) {
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("cronJobCount", String.valueOf(devicesOf(u, (String) m.get("cronJobID")).size()));
                // "2" switched off as sent; past its end date "3" (expired); else "1" on (a new mission is sent with "0")
                row.put("status", "2".equals(m.get("status")) ? "2" : ((String) m.get("endTime")).compareTo(now()) < 0 ? "3" : "1");
                rows.add(row);
            }
            return Cloud.reply("0", "iTotalRecords", String.valueOf(rows.size()), "aoData", rows);
        });
        cloud.routes.put("/User/addCronJob", f -> saveMission(f, null));
        cloud.routes.put("/User/updateCronJob", f -> saveMission(f, f.get("cronJobId")));
        cloud.routes.put("/User/delCronJob", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return Cloud.reply("1");
            if (!userMissions(u).removeIf(m -> m.get("cronJobID").equals(f.get("cronJobId")))) return Cloud.reply("2");
            deviceMissions.values().removeIf(id -> id.equals(f.get("cronJobId")));
            return Cloud.reply("0");
        });
        cloud.routes.put("/User/cronJobDeviceList", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return Cloud.reply("1");
            List<Map<String, Object>> rows = devicesOf(u, f.get("cronJobId"));
            return Cloud.reply("0", "iTotalRecords", String.valueOf(rows.size()), "aaData", rows);
        });
        // deviceId: a comma list of the account's devices, each by mac or by idDevice; cronJobId "0" takes them off their mission
        cloud.routes.put("/User/updateDeviceCronJob", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return Cloud.reply("1");
            String job = f.getOrDefault("cronJobId", "0");
            if (!job.equals("0") && userMissions(u).stream().noneMatch(m -> m.get("cronJobID").equals(job))) return Cloud.reply("2");
            List<String> ids = List.of(f.getOrDefault("deviceId", "").split(","));
            int changed = 0;
            for (Device d : cloud.accountDevices(u)) {
                Map<String, Object> row = cloud.deviceRow(d, u);
                if (!ids.contains(row.get("macIpAddress")) && !ids.contains(row.get("idDevice"))) continue;
                if (job.equals("0")) deviceMissions.remove(row.get("macIpAddress"));
                else deviceMissions.put((String) row.get("macIpAddress"), job);
                changed++;
            }
            return Cloud.reply(changed > 0 ? "0" : "2");
        });
    }

    private List<Map<String, Object>> userMissions(Cloud.User u) {
        return missions.computeIfAbsent(u.userName, k -> new CopyOnWriteArrayList<>());
    }

    private List<Map<String, Object>> devicesOf(Cloud.User u, String job) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Device d : cloud.accountDevices(u)) {
            synchronized (d) {
                Map<String, Object> row = cloud.deviceRow(d, u);
                if (job != null && job.equals(deviceMissions.get(row.get("macIpAddress")))) rows.add(row);
            }
        }
        return rows;
    }

    /** Adds (id null) or edits a mission, refusing it with the cronJob code the app maps. */
    private Object saveMission(Map<String, String> f, String id) throws Exception {
        Cloud.User u = cloud.loggedIn(f);
        if (u == null) return Cloud.reply("1");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String[] keys = {"startTime", "endTime", "effectStartTime", "effectEndTime"};
        for (String k : keys) {
            try {
                format.parse(f.getOrDefault(k, ""));
            } catch (java.text.ParseException e) {
                return Cloud.reply("0", "cronJob", "7");
            }
        }
        String start = f.get("startTime"), end = f.get("endTime");
        String from = f.get("effectStartTime").split(" ")[1], to = f.get("effectEndTime").split(" ")[1];
        if (start.compareTo(end) > 0) return Cloud.reply("0", "cronJob", "6");
        if (end.compareTo(now()) < 0) return Cloud.reply("0", "cronJob", "3");
        Map<String, Object> mission = null;
        for (Map<String, Object> m : userMissions(u)) {
            if (m.get("cronJobID").equals(id)) {
                mission = m;
                continue;
            }
            if (m.get("className").equals(f.get("className"))) return Cloud.reply("0", "cronJob", "2");
            String mFrom = ((String) m.get("effectStartTime")).split(" ")[1], mTo = ((String) m.get("effectEndTime")).split(" ")[1];
            boolean days = start.compareTo((String) m.get("endTime")) <= 0 && ((String) m.get("startTime")).compareTo(end) <= 0;
            if (days && (covers(from, to, mFrom) || covers(mFrom, mTo, from))) return Cloud.reply("0", "cronJob", "4");
        }
        if (id != null && mission == null) return Cloud.reply("0", "cronJob", "9");
        if (mission == null) {
            mission = Cloud.map("cronJobID", String.valueOf(nextId++));
            userMissions(u).add(mission);
        }
        for (String k : new String[] {"className", "startTime", "endTime", "effectStartTime", "effectEndTime", "playing", "status"}) {
            mission.put(k, f.getOrDefault(k, ""));
        }
        return Cloud.reply("0", "cronJob", "1");
    }

    /** The cloud's clock as mission times are written (GMT+8). */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date());
    }

    /** Whether the daily span from..to (it may pass midnight) holds the time of day t. */
    private static boolean covers(String from, String to, String t) {
        return from.compareTo(to) <= 0 ? from.compareTo(t) <= 0 && t.compareTo(to) <= 0 : t.compareTo(from) >= 0 || t.compareTo(to) <= 0;
    }

    private void shopRoutes() {
        cloud.routes.put("/Shop/ShopGroupList", f -> cloud.loggedIn(f) == null ? Cloud.reply("1") : Cloud.reply("0", "aaData", groups));
        cloud.routes.put("/Shop/ShopUiList", f -> {
            if (cloud.loggedIn(f) == null) return Cloud.reply("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : items) if (item.get("groupId").equals(f.get("groupId"))) rows.add(item);
            return Cloud.reply("0", "iTotalRecords", String.valueOf(rows.size()), "aaData", Cloud.page(rows, f));
        });
        cloud.routes.put("/Shop/MyEffectFile", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return Cloud.reply("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : items) if (ownedBy(u).contains(item.get("EMCode"))) rows.add(item);
            return Cloud.reply("0", "iTotalRecords", String.valueOf(rows.size()), "aaData", Cloud.page(rows, f));
        });
        // the purchase check: no payment is ever made here, so the answer is always unpaid (aaData "false")
        cloud.routes.put("/Shop/Buy", f -> cloud.loggedIn(f) == null ? Cloud.reply("1") : Cloud.reply("0", "aaData", "false"));
        cloud.routes.put("/Shop/downloadFileCloud", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return Cloud.reply("1");
            if (!ownedBy(u).contains(f.get("shopUiCode")) || f.getOrDefault("isVersion", "").isEmpty()) return Cloud.reply("2");
            for (Map<String, Object> item : items) {
                if (!item.get("EMCode").equals(f.get("shopUiCode"))) continue;
                u.library.add(Cloud.map("uiCode", "S" + nextId++, "resourcesName", item.get("EMName"), "binUrl", item.get("EMPVideoUrl"),
                        "imgsUrl", List.of(item.get("EMPImgsUrl")), "videoSize", item.get("EMFileSize"),
                        "videoTime", String.valueOf(Long.parseLong((String) item.get("EMPlayTime")) * 1000), "groupId", "0",
                        "isVersion", f.get("isVersion")));
            }
            return Cloud.reply("0");
        });
    }

    public List<String> ownedBy(Cloud.User u) {
        return owned.computeIfAbsent(u.userName, k -> new CopyOnWriteArrayList<>());
    }
}
