/*
 * Serves a folder by FTP on the given address, on port 21 unless the system property
 * standin.ftpPort sets another, and lets any login in with write access to its own folder from
 * homes, or else to the folder given.
 */
package standin;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The FTP server of a stand-in device (Apache FtpServer): port 21 of the device's address, any
 * user name and password, home = the folder that holds the device's sd_card.
 */
public class DeviceFtp {
    private final FtpServer server;
    /** Logins with a home of their own (user name -> folder); any other login gets the home given. */
    public final Map<String, File> homes = new ConcurrentHashMap<>();

    public DeviceFtp(String ip, File home) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(ip);
        listener.setPort(Integer.getInteger("standin.ftpPort", 21));
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress(ip);
        data.setPassiveExternalAddress(ip);
        data.setPassivePorts("0");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        factory.setUserManager(new AnyUser(home, homes));
        server = factory.createServer();
    }

    public void start() throws Exception {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** Lets every login in, each with write access to the device's folder. */
    private static class AnyUser implements UserManager {
        private final File home;
        private final Map<String, File> homes;

        AnyUser(File home, Map<String, File> homes) {
            this.home = home;
            this.homes = homes;
        }

        private User user(String name) {
            BaseUser u = new BaseUser();
            u.setName(name);
            u.setHomeDirectory(homes.getOrDefault(name, home).getAbsolutePath());
            u.setAuthorities(Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(0, 0), new TransferRatePermission(0, 0)));
            return u;
        }

        public User authenticate(Authentication auth) {
            String name = auth instanceof UsernamePasswordAuthentication ? ((UsernamePasswordAuthentication) auth).getUsername() : "anonymous";
            return user(name == null ? "anonymous" : name);
        }

        public User getUserByName(String name) {
            return user(name);
        }

        public String[] getAllUserNames() {
            return new String[0];
        }

        /**
         * Unlike a stored user manager, deleting and saving users do nothing here, and every name
         * counts as existing.
         */
        public void delete(String name) {
        }

        public void save(User user) {
        }

        public boolean doesExist(String name) {
            return true;
        }

        public String getAdminName() {
            return "admin";
        }

        public boolean isAdmin(String name) {
            return false;
        }
    }
}
