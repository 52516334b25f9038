package standin;

import static standin.Cloud.map;
import static standin.Cloud.reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud stand-in routes for groups, the account's devices and their control, play lists; each registers its handlers in
 * {@link Cloud#routes}. A device's cloud-side state lives in the stand-in device's own state map (Power, DeviceName,
 * groupId, BTswitch, Luminance, Angle, volume, BrightnessGain, PlayMode, Class, uploadMode, DisplayImageId and the
 * requests needFormatSd / upgradeVersion); its play list in {@link Cloud#playLists}.
 */
public class CloudDevices {
    private final Cloud cloud;
    /** Each account's groups by user name: idGroup -> groupName. */
    public final Map<String, Map<String, String>> groups = new LinkedHashMap<>();
    private int nextGroup = 1;

    CloudDevices(Cloud cloud) {
        this.cloud = cloud;
        cloud.routes.put("/User/groupList", f -> withUser(f, u -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, String> g : groups(u).entrySet()) {
                int normal = 0, disconnect = 0, instability = 0;
                for (Device d : cloud.accountDevices(u)) {
                    synchronized (d) {
                        if (!g.getKey().equals(d.state.getOrDefault("groupId", "0"))) continue;
                        String status = Cloud.runStatus(d);
                        if (status.equals("1")) normal++;
                        else if (status.equals("3")) instability++;
                        else disconnect++;
                    }
                }
                rows.add(map("idGroup", g.getKey(), "groupName", g.getValue(), "normal", String.valueOf(normal),
                        "disconnect", String.valueOf(disconnect), "instability", String.valueOf(instability)));
            }
            return reply("0", "aaData", rows);
        }));
        cloud.routes.put("/User/addGroup", f -> withUser(f, u -> {
            String name = f.getOrDefault("groupName", "");
            if (name.isEmpty()) return reply("2");
            groups(u).put(String.valueOf(nextGroup++), name);
            return reply("0");
        }));
        cloud.routes.put("/User/updateGroupName", f -> withUser(f, u -> {
            String name = f.getOrDefault("groupName", "");
            if (name.isEmpty() || !groups(u).containsKey(f.get("groupId"))) return reply("2");
            groups(u).put(f.get("groupId"), name);
            return reply("0");
        }));
        cloud.routes.put("/User/delGroup", f -> withUser(f, u -> {
            if (groups(u).remove(f.get("groupId")) == null) return reply("2");
            for (Device d : cloud.accountDevices(u)) {
                synchronized (d) {
                    if (f.get("groupId").equals(d.state.get("groupId"))) d.state.put("groupId", "0");
                }
            }
            return reply("0");
        }));
        cloud.routes.put("/User/updateDeviceGroup", f -> withUser(f, u -> {
            String group = f.getOrDefault("groupId", "0");
            if (!group.equals("0") && !groups(u).containsKey(group)) return reply("2");
            return set(u, f, "groupId", group);
        }));
        cloud.routes.put("/User/devicePower", f -> withUser(f, u -> set(u, f, "Power", f.containsKey("devicePowerOn") ? "1" : "0")));
        cloud.routes.put("/User/updateDeviceName", f -> withUser(f, u -> set(u, f, "DeviceName", f.getOrDefault("deviceName", ""))));
        cloud.routes.put("/User/needFormatSd", f -> withUser(f, u -> {
            for (Device d : devices(u, f)) cloud.playLists.remove(d.get("DeviceMacAdd")); // the card's files go with the format
            return set(u, f, "needFormatSd", f.getOrDefault("needFormatSd", "1"));
        }));
        cloud.routes.put("/User/upgradeDeviceVersion", f -> withUser(f, u -> set(u, f, "upgradeVersion", "1")));
        cloud.routes.put("/User/unbindDevice", f -> withUser(f, u -> {
            List<Device> list = devices(u, f);
            if (list.isEmpty()) return reply("2");
            for (Device d : list) {
                synchronized (d) {
                    d.state.remove("AdvertisersCode");
                    d.state.remove("groupId");
                }
            }
            return reply("0");
        }));
        // setting names of the cloud calls -> the device's own keys and the reply's aaData key
        Map<String, String[]> settings = Map.of("BTSwitch", new String[] {"BTswitch", "BTSwitch"},
                "Luminance", new String[] {"Luminance", "luminance"}, "Angle", new String[] {"Angle", "angle"},
                "Volume", new String[] {"volume", "volume"});
        cloud.routes.put("/User/selectDeviceSetting", f -> withUser(f, u -> {
            String[] key = settings.get(f.getOrDefault("parameter", ""));
            List<Device> list = devices(u, f);
            if (key == null || list.isEmpty()) return reply("2");
            return reply("0", "aaData", map(key[1], list.get(0).get(key[0])));
        }));
        cloud.routes.put("/User/updateDeviceSetting", f -> withUser(f, u -> {
            for (Map.Entry<String, String[]> s : settings.entrySet()) {
                if (f.containsKey(s.getKey())) return set(u, f, s.getValue()[0], f.get(s.getKey()));
            }
            return reply("2");
        }));
        cloud.routes.put("/User/uploadModeById", f -> withUser(f, u -> query(u, f, "uploadMode", "uploadMode")));
        cloud.routes.put("/User/upBrightnessGainById", f -> withUser(f, u -> query(u, f, "BrightnessGain", "brightnessGain")));
        cloud.routes.put("/User/selectDeviceClass", f -> withUser(f, u -> {
            List<Device> list = devices(u, f);
            if (list.isEmpty()) return reply("2");
            Device d = list.get(0);
            return reply("0", "aaData", map("playMode", d.get("PlayMode"), "dClass", d.get("Class"), "MacIpAddress", d.get("DeviceMacAdd")));
        }));
        cloud.routes.put("/User/devicePlayMode", f -> withUser(f, u -> {
            set(u, f, "Class", f.getOrDefault("dClass", "0"));
            return set(u, f, "PlayMode", f.getOrDefault("playMode", "0"));
        }));
        cloud.routes.put("/User/PlayList2", f -> withUser(f, u -> {
            List<Device> list = devices(u, f);
            if (list.isEmpty()) return reply("2");
            List<Map<String, Object>> rows = new ArrayList<>();
            playList(list.get(0)).forEach((name, count) -> rows.add(map("fileName", name, "playCount", String.valueOf(count))));
            return reply("0", "iTotalRecords", String.valueOf(rows.size()), "playCount", Cloud.page(rows, f));
        }));
        cloud.routes.put("/User/displayImageId", f -> withUser(f, u -> {
            List<Device> list = devices(u, f);
            if (list.isEmpty()) return reply("2");
            Device d = list.get(0);
            String file = f.getOrDefault("playings", "");
            if (!file.isEmpty()) {
                if (!playList(d).containsKey(file)) return reply("2");
                synchronized (d) {
                    d.state.put("DisplayImageId", file);
                }
            }
            return reply("0", "displayImageId", d.get("DisplayImageId"));
        }));
        cloud.routes.put("/User/fileDelects", f -> withUser(f, u -> {
            List<Device> list = devices(u, f);
            if (list.isEmpty()) return reply("2");
            for (Device d : list) {
                for (String name : f.getOrDefault("fileDelects", "").split(",")) {
                    playList(d).remove(name);
                    synchronized (d) {
                        if (name.equals(d.state.get("DisplayImageId"))) d.state.put("DisplayImageId", "");
                    }
                }
            }
            return reply("0");
        }));
        cloud.routes.put("/User/playingCount", f -> withUser(f, u -> {
            List<Device> list = devices(u, f);
            String file = f.getOrDefault("playings", "");
            if (list.isEmpty() || !playList(list.get(0)).containsKey(file)) return reply("2");
            int count = Integer.parseInt(f.getOrDefault("playingCount", "0"));
            for (Device d : list) playList(d).computeIfPresent(file, (k, v) -> count);
            return reply("0");
        }));
    }

    private interface UserHandler {
        Object handle(Cloud.User u) throws Exception;
    }

    /** Result "1" without a session. */
    private Object withUser(Map<String, String> f, UserHandler h) throws Exception {
        Cloud.User u = cloud.loggedIn(f);
        return u == null ? reply("1") : h.handle(u);
    }

    private Map<String, String> groups(Cloud.User u) {
        return groups.computeIfAbsent(u.userName, k -> new LinkedHashMap<>());
    }

    /** The account's devices named by deviceId (a mac or a comma list of macs). */
    private List<Device> devices(Cloud.User u, Map<String, String> f) {
        List<String> macs = Arrays.asList(f.getOrDefault("deviceId", "").split(","));
        List<Device> list = new ArrayList<>();
        for (Device d : cloud.accountDevices(u)) if (macs.contains(d.get("DeviceMacAdd"))) list.add(d);
        return list;
    }

    private Map<String, Integer> playList(Device d) {
        return cloud.playLists.computeIfAbsent(d.get("DeviceMacAdd"), k -> new LinkedHashMap<>());
    }

    /** Puts key=value into the state of each named device of the account. */
    private Object set(Cloud.User u, Map<String, String> f, String key, String value) {
        List<Device> list = devices(u, f);
        if (list.isEmpty()) return reply("2");
        for (Device d : list) {
            synchronized (d) {
                d.state.put(key, value);
            }
        }
        return reply("0");
    }

    /** An empty value asks for the first device's; a value is set first; both answer with the value held. */
    private Object query(Cloud.User u, Map<String, String> f, String key, String replyKey) {
        List<Device> list = devices(u, f);
        if (list.isEmpty()) return reply("2");
        if (!f.getOrDefault(key, "").isEmpty()) set(u, f, key, f.get(key));
        return reply("0", replyKey, list.get(0).get(key));
    }
}
