/*
 * Handles FTP work on port 21 for listing image and video names, deleting, renaming and uploading.
 * Each public operation builds its own FTPClient and follows the same order: UTF-8 control
 * encoding, connect, reply-code check, login, passive mode and binary type, then the action,
 * logout and disconnect. Delete, rename and upload throw an IOException when the greeting reply is
 * not positive, and their catch blocks turn it into false. Upload progress lives in public fields
 * of the shared instance and is published as sticky UpdatePercentEvent posts through EventBus, so
 * those fields describe whichever upload ran last.
 */
package cn.com.zentavik.utils;

import android.util.Log;

import cn.com.zentavik.bean.event.UpdatePercentEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.greenrobot.eventbus.EventBus;

public class FTPUtils {

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile FTPUtils ftpUtils;

    private FTPUtils() {

    }

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static FTPUtils getInstance() {
        if (ftpUtils == null) {
            synchronized (FTPUtils.class) {
                if (ftpUtils == null) {
                    ftpUtils = new FTPUtils();
                }
            }
        }
        return ftpUtils;

    }


    //获取 ftp文件列表
    public List<String> getFileList(String ftpIp, String ftpUserName, String ftpPassword, String ftpPath) {
        // Returns bare file names without directory prefixes. Names gathered from subdirectories
        // come first, then this level's images, then its videos. For example, a root holding
        // "p.png" and a folder "x" that contains "v.mp4" gives ["v.mp4", "p.png"].
        FTPClient ftp = new FTPClient();
        List<String> filelists = new ArrayList<>();
        List<String> imagesFilesLists = new ArrayList<>();
        List<String> videosFilesLists = new ArrayList<>();
        try {
            ftp.setControlEncoding("UTF-8");
            ftp.connect(ftpIp, 21);// 连接FTP服务器
            int reply = ftp.getReplyCode();
            MyLog.e("meixi", "$reply" + reply);
            // Unlike the other operations, a non-positive reply here disconnects but does not
            // throw, so execution continues to login.
            if (!FTPReply.isPositiveCompletion(reply)) {
                MyLog.e("meixi", "connect fail:---$reply" + reply);
                ftp.disconnect();

            }
            ftp.login(ftpUserName, ftpPassword);
            ftp.setBufferSize(1024);
            ftp.setControlEncoding("UTF-8");
            ftp.enterLocalPassiveMode();
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            FTPFile[] files = null;
            // Listing errors are swallowed here. files then stays null and count becomes 0, so
            // this level contributes nothing instead of aborting the whole call.
            try {
                files = ftp.listFiles(ftpPath);
                ftp.setBufferSize(1024);
                ftp.enterLocalPassiveMode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            int count = (files != null) ? files.length : 0;
            for (int i = 0; i < count; i++) {
                FTPFile file = files[i];
                if (file.isFile()) {
                    // Matching is a case-sensitive substring test. "a.jpg.txt" counts as an image,
                    // while "a.Jpg" matches nothing.
                    if (file.getName().contains(".jpg")
                            || file.getName().contains(".png") || file.getName().contains(".jpeg")
                            || file.getName().contains(".JPG")
                            || file.getName().contains(".PNG") || file.getName().contains(".JPEG")
                            || file.getName().contains(".BMP")) {
                        imagesFilesLists.add(file.getName());
                    }

                    // This test is separate from the image test, so a name such as "a.png.mp4" is
                    // added to both lists.
                    if (file.getName().contains(".mp4")
                            || file.getName().contains(".MP4")
                    ) {
                        videosFilesLists.add(file.getName());
                    }

                } else if (file.isDirectory()) {
                    // Each subdirectory is listed over a new connection while this one stays open,
                    // so a tree of depth d holds d+1 connections at its deepest point. The child
                    // path is built by plain concatenation, so ftpPath must end with "/".
                    List<String> strings = getFileList(ftpIp, ftpUserName, ftpPassword, ftpPath + file.getName() + "/");
                    for (String cur : strings) {
                        filelists.add(cur);
                        String fileFormat = cur.substring(cur.lastIndexOf(".") + 1);
                    }
                }
            }
            // Images and videos are appended after the loop, which places them after every name
            // from the subdirectories.
            filelists.addAll(imagesFilesLists);
            filelists.addAll(videosFilesLists);
            ftp.logout();
            ftp.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            // Names already copied in from subdirectories are still returned on failure. This
            // level's own images and videos are lost, because they are appended only after the
            // loop.
            disconnectQuietly(ftp);
        }
        return filelists;
    }

    /**
     * Disconnects only when the client is still connected, and prints errors instead of throwing,
     * so a caller's catch block is not interrupted by a second exception.
     */
    private void disconnectQuietly(FTPClient ftp) {
        if (ftp.isConnected()) {
            try {
                ftp.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //删除文件
    public Boolean deleteFile(String ftpIp, String ftpUserName, String ftpPassword, String deleteName) {
        // deleteName goes to the server unchanged, so relative names resolve against the login
        // directory. The method returns the server's result, or false on any IOException.
        FTPClient ftp = new FTPClient();
        boolean result = false;
        try {
            ftp.setControlEncoding("UTF-8");
            ftp.connect(ftpIp, 21);// 连接FTP服务器
            int reply = ftp.getReplyCode();
            MyLog.e("meixi", "$reply" + reply);
            if (!FTPReply.isPositiveCompletion(reply)) {
                MyLog.e("meixi", "connect fail:---$reply" + reply);
                ftp.disconnect();
                // Throwing sends control to the catch block, which disconnects and returns false.
                throw new IOException("connect fail: " + reply);
            }
            ftp.login(ftpUserName, ftpPassword);
            ftp.setBufferSize(1024);
            ftp.setControlEncoding("UTF-8");
            ftp.enterLocalPassiveMode();
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            result = ftp.deleteFile(deleteName);
            ftp.logout();
            ftp.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            disconnectQuietly(ftp);
            return false;
        }
        return result;
    }

    //重命名
    public Boolean renameTo(String ftpIp, String ftpUserName, String ftpPassword, String from, String to) {
        // Returns the server's rename result, or false when connecting, login or the command fails
        // with an IOException.
        FTPClient ftp = new FTPClient();
        boolean b = false;
        try {
            ftp.setControlEncoding("UTF-8");
            ftp.connect(ftpIp, 21);// 连接FTP服务器
            int reply = ftp.getReplyCode();
            MyLog.e("meixi", "$reply" + reply);
            if (!FTPReply.isPositiveCompletion(reply)) {
                MyLog.e("meixi", "connect fail:---$reply" + reply);
                ftp.disconnect();
                throw new IOException("connect fail: " + reply);
            }

            ftp.login(ftpUserName, ftpPassword);
            ftp.setBufferSize(1024);
            ftp.setControlEncoding("UTF-8");
            ftp.enterLocalPassiveMode();
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            b = ftp.rename(from, to);
            MyLog.e("meixi", "renameTo  b==$" + b);
            ftp.logout();
            ftp.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            disconnectQuietly(ftp);
            return false;
        }
        return b;
    }

    /**
     * Adds up bytes over every upload. Unlike total, sendFTP never resets it.
     */
    public int getSize;


    /**
     * Bytes sent so far in the current upload. sendFTP sets it to 0 before and after the transfer.
     */
    public int total;
    public int latestPercentDone = 0;
    /**
     * The timestamp-based remote name built by the latest sendFTP call.
     */
    public String time;

    /**
     * Uploads the local file at path fileName to the LAN device at ip, keeping its name, through
     * sendFTP (which reports the progress).
     */
    public boolean upLoadData(String ip, String fileName) {
        File file = new File(fileName);
        // Passes empty credentials, and code "300" makes sendFTP keep the local file name on the
        // server.
        return sendFTP(ip, "", "", file, file.getName(), "300");
    }

    // 上传文件到指定目录
    public boolean sendFTP(String address, String username, String ftpPassword,
                           File localfile, String fileName, String code)

    {
        // An empty or missing local file returns false before any connection is made, so no
        // progress events are posted.
        if (localfile.length() == 0) {
            return false;
        } else {
            latestPercentDone = 0; //已传百分比为0
            total = 0; //已传总数为0

            BufferedInputStream buff = null;
            FTPClient ftputil = new FTPClient();
            BufferedOutputStream buff2 = null;
            try {

                ftputil.setControlEncoding("UTF-8");
                ftputil.connect(address, 21);// 连接FTP服务器
                int reply = ftputil.getReplyCode();
                MyLog.e("meixi", "$reply" + reply);
                if (!FTPReply.isPositiveCompletion(reply)) {
                    MyLog.e("meixi", "connect fail:---$reply" + reply);
                    ftputil.disconnect();
                    throw new IOException("connect fail: " + reply);
                }
                ftputil.login(username, ftpPassword);
                // A 64-byte buffer, matching the 64-byte chunk size of the copy loop below.
                ftputil.setBufferSize(64);
                ftputil.setControlEncoding("UTF-8");
                ftputil.enterLocalPassiveMode();
                ftputil.setFileType(FTP.BINARY_FILE_TYPE);

                buff = new BufferedInputStream(new FileInputStream(localfile));
                // At this point time still holds the name from the previous upload, or null on the
                // first one.
                Log.e("ContentValues", time + localfile.getName());
                // Splits on a literal dot and takes the last piece as the suffix. "clip.mp4" gives
                // "mp4", and a name with no dot makes the whole name the suffix.
                String[] s1 = fileName.split("[.]");
                //time是切割的，时间加后缀
                time = GetNowDate() + "." + s1[s1.length - 1];
                Log.e("ContentValues", "aaa" + s1[s1.length - 1]);
                // A code of 300 or more stores the file under ./sd_card/ with the given name, and
                // a lower code stores it under the timestamped name. A non-numeric code throws
                // NumberFormatException, which the catch below turns into false.
                if (Integer.parseInt(code) >= 300) {
                    buff2 = new BufferedOutputStream(ftputil.storeFileStream("./sd_card/" + fileName));
                } else {
                    buff2 = new BufferedOutputStream(ftputil.storeFileStream("./sd_card/" + time));
                }
                long totalMegaBytes = getFileSize(localfile);
                MyLog.e("meixi", "totalMegaBytes==" + totalMegaBytes);
                byte[] bytes = new byte[64];
                int i;
                while ((i = buff.read(bytes)) != -1) {
                    getSize += i;      //每次传送赋值给已传总大小
                    total += i;      //每次传送赋值给已传总大小
                    buff2.write(bytes, 0, i);
                    // Float division avoids integer truncation before scaling. For example, 640 of
                    // 1000 bytes gives 64.
                    latestPercentDone = (int) (((float) total / totalMegaBytes) * 100);//已传百分比
                    // Posts one sticky event per 64-byte chunk, so a 1,048,576-byte file posts
                    // 16,384 events. Sticky posting lets a subscriber that registers mid-upload
                    // still receive the latest percentage.
                    EventBus.getDefault().postSticky(new UpdatePercentEvent(latestPercentDone));
                }
                MyLog.e("meixi", "send file 1");
                latestPercentDone = 0;
                total = 0;
                MyLog.e("meixi", "send file 11");
            } catch (Exception e) {
                MyLog.e("meixi", "sendFTP e==" + e.getMessage());
                e.printStackTrace();
                // The finally block still runs after this return, closing the streams and logging
                // out.
                return false;
            } finally {
                try {
                    if (buff != null) {
                        buff.close();
                    }
                    if (buff2 != null) {
                        buff2.close();
                    }
                    ftputil.logout();
                    ftputil.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Reads the size through available() on a fresh stream. If the file cannot be opened, the
     * exception is printed and 0 is returned.
     */
    public long getFileSize(File f) {
        long size = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            size = fis.available();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    // 获取系统时间
    public String GetNowDate() {
        // The format has one-second resolution in the device's default time zone, so two uploads
        // within the same second produce the same name.
        String temp_str = "";
        Date dt = new Date();
        // 可自訂時間格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        temp_str = sdf.format(dt);
        return temp_str;
    }
}
