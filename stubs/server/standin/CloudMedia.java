package standin;

import static standin.Cloud.map;
import static standin.Cloud.reply;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cloud stand-in routes for the media library: uploads (HTTP multipart and FTP), cloud groups, sends to devices; each
 * registers its handlers in {@link Cloud#routes}. Files are kept per account in {@link Cloud.User#library} (one row per
 * file, with the model code "isVersion"), stored under a folder of their own, served by GET at the binUrl / imgsUrl it
 * hands out ({@link Cloud#files}) and counted against the account's quota. The cloud's own FTP server (Apache FtpServer
 * through {@link DeviceFtp}) is on 127.0.0.1 port 21, started with the cloud; the firmware login gets the
 * {@link Firmware} server's folder there (one server a port).
 */
public class CloudMedia {
    public static final String FTP_IP = "127.0.0.1";
    private final Cloud cloud;
    private final File store;
    /** Cloud effect groups per user name: rows {idGroup, groupName, effectGroupType}. */
    public final Map<String, List<Map<String, Object>>> groups = new ConcurrentHashMap<>();
    /** FTP uploads handed out by /User/uploadMediaFile and not yet reported: uiCode -> user name. */
    private final Map<String, String> pending = new ConcurrentHashMap<>();
    private final DeviceFtp ftp;
    public final Firmware firmware = new Firmware();
    private int nextCode = 1, nextGroup = 1;

    CloudMedia(Cloud cloud) throws Exception {
        this.cloud = cloud;
        store = Files.createTempDirectory("cloud-media").toFile();
        ftp = new DeviceFtp(FTP_IP, store);
        ftp.homes.put(Firmware.LOGIN, firmware.dir);
        ftp.start();
        cloud.routes.put("/User/getUiListIsVersion", this::list);
        cloud.routes.put("/Effect/getUiListIsVersion", this::list);
        cloud.routes.put("/User/uploadfile", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            return add(u, new File(f.get("file")), f.getOrDefault("fileName", ""), f.get("isVersion"), f.get("mediaGroup"), code());
        });
        cloud.routes.put("/User/uploadMediaFile", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            if (u.storageUsedKb >= u.storageMaxKb) return reply("3");
            String code = code();
            pending.put(code, u.userName);
            return reply("0", "ftpUrl", FTP_IP, "ftpUsername", u.userName, "ftpPassword", code, // the server lets any login in
                    "ftpUploadUrl", "/" + code + "/", "uiCode", code);
        });
        cloud.routes.put("/User/uploadMediaSuccessIsVersion", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            String code = f.getOrDefault("uiCode", "");
            if (!u.userName.equals(pending.remove(code))) return reply("4");
            return add(u, new File(store, code + "/" + f.get("fileName")), f.getOrDefault("resourcesName", ""),
                    f.get("isVersion"), f.get("mediaGroup"), code);
        });
        cloud.routes.put("/User/uploadMediaFail", f -> {
            pending.remove(f.getOrDefault("uiCode", ""));
            return reply(cloud.loggedIn(f) == null ? "1" : "0");
        });
        cloud.routes.put("/User/deleteUi", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            List<String> codes = Arrays.asList(f.getOrDefault("uiCode", "").split(","));
            for (Map<String, Object> row : u.library) {
                if (!codes.contains(row.get("uiCode"))) continue;
                u.library.remove(row);
                u.storageUsedKb -= Double.parseDouble(String.valueOf(row.getOrDefault("videoSize", "0")));
            }
            return reply("0");
        });
        cloud.routes.put("/User/updateMediaName", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            Map<String, Object> row = row(u, f.get("uiCode"));
            if (row == null || f.getOrDefault("newFileName", "").isEmpty()) return reply("2");
            row.put("resourcesName", f.get("newFileName"));
            return reply("0");
        });
        cloud.routes.put("/User/upgradeDeviceUi", f -> send(f, false));
        cloud.routes.put("/User/upgradeDeviceUiSplit", f -> send(f, true));
        groupRoutes();
    }

    private void groupRoutes() {
        cloud.routes.put("/User/groupEffectList", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            return reply("0", "aaData", groups(u));
        });
        cloud.routes.put("/Effect/groupEffectList", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : groups(u)) {
                if (!g.get("effectGroupType").equals(f.get("effectGroupType"))) continue;
                List<Object> names = new ArrayList<>(), codes = new ArrayList<>();
                for (Map<String, Object> row : u.library) {
                    if (!g.get("idGroup").equals(row.get("groupId"))) continue;
                    names.add(row.get("resourcesName"));
                    codes.add(row.get("uiCode"));
                }
                Map<String, Object> out = new LinkedHashMap<>(g);
                out.putAll(map("count", String.valueOf(names.size()), "fileName", names, "effectResourcesCode", codes));
                rows.add(out);
            }
            return reply("0", "aaData", Cloud.page(rows, f));
        });
        cloud.routes.put("/User/addGroupEffect", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            String id = "g" + nextGroup++;
            groups(u).add(map("idGroup", id, "groupName", f.getOrDefault("groupName", ""), "effectGroupType", f.getOrDefault("effectGroupType", "")));
            return reply("0", "idGroup", id);
        });
        cloud.routes.put("/User/delGroupEffect", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            groups(u).removeIf(g -> g.get("idGroup").equals(f.get("groupId")));
            for (Map<String, Object> row : u.library) if (Objects.equals(row.get("groupId"), f.get("groupId"))) row.put("groupId", "0");
            return reply("0");
        });
        cloud.routes.put("/User/updateGroupEffectName", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            for (Map<String, Object> g : groups(u)) if (g.get("idGroup").equals(f.get("groupId"))) g.put("groupName", f.get("groupName"));
            return reply("0");
        });
        cloud.routes.put("/User/updateEffectGroup", f -> {
            Cloud.User u = cloud.loggedIn(f);
            if (u == null) return reply("1");
            List<String> codes = Arrays.asList(f.getOrDefault("resourcesCode", "").split(","));
            for (Map<String, Object> row : u.library) if (codes.contains(row.get("uiCode"))) row.put("groupId", f.get("groupId"));
            return reply("0");
        });
    }

    private List<Map<String, Object>> groups(Cloud.User u) {
        return groups.computeIfAbsent(u.userName, k -> new CopyOnWriteArrayList<>());
    }

    private String code() {
        return "ui" + nextCode++;
    }

    private static Map<String, Object> row(Cloud.User u, String uiCode) {
        for (Map<String, Object> row : u.library) if (Objects.equals(row.get("uiCode"), uiCode)) return row;
        return null;
    }

    /** The model's files (isVersion), those of group effGroupID when given, paged (iDisplayStart, iDisplayLength). */
    private Object list(Map<String, String> f) {
        Cloud.User u = cloud.loggedIn(f);
        if (u == null) return reply("1");
        String group = f.getOrDefault("effGroupID", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : u.library) {
            if (Objects.equals(row.get("isVersion"), f.get("isVersion")) && (group.isEmpty() || group.equals(row.get("groupId")))) rows.add(row);
        }
        return reply("0", "iTotalRecords", String.valueOf(rows.size()), "aaData", Cloud.page(rows, f));
    }

    /**
     * Files one upload into the account's library: "2" when the model already has a file of that name, "3" when it
     * would pass the quota; else it is kept under store/uiCode/, served at its binUrl, with a picture (a video's first
     * frame, made by ffmpeg) at its imgsUrl.
     */
    private Object add(Cloud.User u, File upload, String name, String isVersion, String group, String code) throws Exception {
        for (Map<String, Object> row : u.library) {
            if (Objects.equals(row.get("isVersion"), isVersion) && Objects.equals(row.get("resourcesName"), name)) return reply("2");
        }
        double kb = upload.length() / 1024.0;
        if (u.storageUsedKb + kb > u.storageMaxKb) return reply("3");
        File dir = new File(store, code);
        dir.mkdirs();
        File file = new File(dir, name);
        if (!file.equals(upload)) Files.copy(upload.toPath(), file.toPath());
        boolean video = name.toLowerCase().endsWith(".mp4");
        File thumb = video ? new File(dir, "thumb.jpg") : file;
        long millis = 0;
        if (video) {
            new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-i", file.getPath(), "-frames:v", "1", thumb.getPath()).start().waitFor();
            Process p = new ProcessBuilder("ffprobe", "-v", "quiet", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
            millis = Math.round(Double.parseDouble(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim()) * 1000);
        }
        String bin = "/media/" + code + "/" + name, img = "/media/" + code + "/" + thumb.getName();
        cloud.files.put(bin, file);
        cloud.files.put(img, thumb);
        u.storageUsedKb += kb;
        u.library.add(map("uiCode", code, "resourcesName", name, "binUrl", "http://media-server.example:8088" + bin,
                "imgsUrl", List.of("http://media-server.example:8088" + img), "videoSize", String.valueOf(kb),
                "videoTime", String.valueOf(millis), "groupId", group == null || group.isEmpty() ? "0" : group, "isVersion", isVersion));
        return reply("0");
    }

    /** The cloud commanding devices (deviceId: macs): each file of displayImageId goes onto each device's play list; split: file i onto device i (all onto a single device). */
    private Object send(Map<String, String> f, boolean split) {
        Cloud.User u = cloud.loggedIn(f);
        if (u == null) return reply("1");
        String[] macs = f.getOrDefault("deviceId", "").split(","), codes = f.getOrDefault("displayImageId", "").split(",");
        for (int i = 0; i < codes.length; i++) {
            Map<String, Object> row = row(u, codes[i]);
            if (row == null) return reply("2");
            for (int m = 0; m < macs.length; m++) {
                if (split && m != i % macs.length) continue;
                cloud.playLists.computeIfAbsent(macs[m], k -> new ConcurrentHashMap<>()).put((String) row.get("resourcesName"), 1);
            }
        }
        return reply("0");
    }

    void stop() {
        ftp.stop();
    }

    /** multipart/form-data: text fields as they are, a file field as the path of a temporary copy. */
    static Map<String, String> parseMultipart(String contentType, byte[] body) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2); // the CRLF before the next boundary
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                File tmp = File.createTempFile("upload", null);
                Files.write(tmp.toPath(), value.getBytes(StandardCharsets.ISO_8859_1));
                form.put(name.group(1), tmp.getPath());
            } else {
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
