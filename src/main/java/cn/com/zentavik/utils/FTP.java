/*
 * Downloads one firmware .bin file for a device model from an FTP server into the app's external
 * files folder, reporting each stage through DownLoadProgressListener. One lazily created instance
 * holds the single FTPClient, so every download opens, uses and closes the same client.
 * downloadSingleFile calls openConnect, lists the remote folder from getDir, picks the first .bin
 * entry and compares its size with any copy in the getLocalDir folder; an equal size ends with
 * onRelayDown, otherwise the file is fetched whole with percent progress, then closeConnect ends
 * the session.
 */
package cn.com.zentavik.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTP {

    /**
     * Kept from the first getInstance call; used only to locate the external files directory.
     */
    private Context context;

    public interface UploadProgressListener {
        void onUploadProgress(String currentStep, long uploadProgss, File targetFile);
    }

    /**
     * onDownLoadProgress carries a status text, a percentage while bytes arrive (0 for other
     * messages, 111 from openConnect) and the local File only with the success message.
     */
    public interface DownLoadProgressListener {
        void onDownLoadProgress(String currentStep, long downProcess, File file);

        void onDownSucees();

        void onRelayDown();
    }


    /**
     * The replace strips a :8088 suffix so only the host reaches connect; the port always comes
     * from serverPort.
     */
    private  String hostName = "www.firmware.example:8088".replace(":8088", "");
    private  int serverPort = 21;
    private  String userName = "<ftp-user>";
    private  String password = "<ftp-password>";

    private FTPClient ftpClient = new FTPClient();


    private static volatile FTP ftp = null;

    private FTP(Context context) {
        this.context = context;
    }

    public static FTP getInstance(Context context) {
        // Double-checked locking on a volatile field: the outer check skips the lock once created,
        // the inner one stops two threads both constructing. Later Context arguments are ignored.
        if (ftp == null) {
            synchronized (FTP.class) {
                if (ftp == null)
                    ftp = new FTP(context);
            }
        }
        return ftp;
    }


    /*
        下载ftp中指定的单个文件
     */
    public void downloadSingleFile(String model, FTP.DownLoadProgressListener listener) throws Exception {

        try {
            // A connection or login IOException is reported as a failure and ends the call without
            // throwing; exceptions after this point reach the caller.
            openConnect(listener);
            listener.onDownLoadProgress("ftp连接成功", 0, null);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onDownLoadProgress("ftp连接失败", 0, null);
            return;
        }

        // 获取ftp目录下的文件列表
        String ftpPath = getDir(model);
        FTPFile[] files = ftpClient.listFiles(ftpPath);

        MyLog.e("meixi","files.length=="+files.length);

        MyLog.e("meixi","dir=="+ftpPath);
        if (files.length == 0) {
            closeConnect();
            listener.onDownLoadProgress("ftp上文件不存在", 0, null);
            return;
        }
        // 查找文件名
        FTPFile targetFile = null;
        String fileName = "";
        // Takes the first name containing .bin anywhere, in listing order; other files are
        // ignored.
        for (FTPFile file : files) {
            if (file.getName().contains(".bin")) {
                fileName = file.getName();
                targetFile = file;
                break;
            }
        }
        if (fileName.isEmpty()) {
            closeConnect();
            listener.onDownLoadProgress("ftp上文件不存在", 0, null);
            return;
        }

        MyLog.e("meixi","fileName=="+fileName);
        // 创建本地目录
        String localDir = getLocalDir(model);
        File ldDir = new File(Objects.requireNonNull(localDir));
        if (!ldDir.exists()) {
            ldDir.mkdirs();
        }


        String destinationFilePath = localDir + fileName;

        MyLog.e("meixi","localDir=="+localDir);
        MyLog.e("meixi","localPath=="+destinationFilePath);


        final long serverSize = targetFile.getSize();
        MyLog.e("meixi","serverSize=="+serverSize);

        long localReadBytes = 0L;
        File localFile = new File(destinationFilePath);
        // Only length is compared: equal counts as already downloaded, any other length is deleted
        // and fetched whole, so localReadBytes is 0 when the transfer starts.
        if (localFile.exists()) {
            localReadBytes = localFile.length();
            if (localReadBytes == serverSize) {
                listener.onRelayDown();
                closeConnect();
                return;
            } else {
                localFile.delete();
                // 本地文件已删除，从头开始下载
                localReadBytes = 0L;
            }
        }
        boolean download;
        // 进度
        final long step = (int) serverSize / 100;
        long process = 0;
        long currentSize = 0;

        MyLog.e("meixi","serverSize=="+serverSize);

        OutputStream out = new FileOutputStream(localFile, true);
        InputStream input = null;
        try {
            // 1.先设置偏移量
            ftpClient.setRestartOffset(localReadBytes);
            // 2.获取流
            MyLog.e("meixi","dir/fileName=="+ftpPath+"/"+fileName);
            // Null means the server refused the transfer; everything is closed and the failure
            // reported without throwing.
            input = ftpClient.retrieveFileStream(ftpPath + "/" + fileName);
            if (input == null) {
                out.close();
                closeConnect();
                listener.onDownLoadProgress("ftp文件下载失败", 0, null);
                return;
            }
            byte[] b = new byte[1024];
            int length = 0;
            while ((length = input.read(b)) != -1) {
                out.write(b, 0, length);
                currentSize = currentSize + length;
                // Progress is sent only when the whole percentage changes; onDownSucees fires once
                // the count reaches 100 steps, before completePendingCommand confirms the
                // transfer.
                if (currentSize / step != process) {
                    process = currentSize / step;
                    if (process % 1 == 0) {
                        Log.e("TAG", "FTP下载的进度+++" + process);
                        listener.onDownLoadProgress("ftp文件正在下载", process, null);
                    }
                    if ((int) process == 100) {
                        Log.e("TAG", "FTP下载成功===》》》" + (int) process);
                        listener.onDownSucees();
                    }

                }
            }
            // The data stream must be closed before completePendingCommand reads the server's
            // end-of-transfer reply.
            out.flush();
            out.close();
            input.close();

            download = ftpClient.completePendingCommand();
            if (download) {
                FileUtil.INSTANCE.deleteDirFile(localDir, fileName);
                listener.onDownLoadProgress("ftp文件下载成功", 0, new File(destinationFilePath));
            } else {
                listener.onDownLoadProgress("ftp文件下载失败", 0, null);
            }
            closeConnect();
            listener.onDownLoadProgress("ftp断开连接", 0, null);
        } catch (Exception e) {
            // On any failure the streams and connection are closed quietly and the exception
            // rethrown, leaving a partial local file that the next call deletes when its length
            // differs.
            try {
                out.close();
            } catch (IOException ignored) {
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ignored) {
                }
            }
            throw e;
        }

    }

    private String getDir(String model){

        String ftpPath = "";
        // Unknown models fall back to the z3 folder, and z5s and k65 share one; a null model
        // throws NullPointerException from the String switch.
        switch (model) {
            case "z3":
                ftpPath = "/Firmware";
                break;
            case "z5":
                ftpPath = "/FirmwareZ5";
                break;
            case "z6":
                ftpPath = "/FirmwareZ6";
                break;

            case "z6h":
                ftpPath = "/FirmwareZ6H";
                break;
            case "z5s":
                ftpPath = "/Firmware2020";
                break;
            case "k65":
                ftpPath = "/Firmware2020";
                break;
            case "z3h":
                ftpPath = "/FirmwareZ3_480";
                break;
            case "z7":
                ftpPath = "/FirmwareZ7";
                break;
            case "z7h":
                ftpPath = "/FirmwareZ7H";
                break;
            default:
                ftpPath = "/Firmware";
                break;
        }
        return ftpPath;
    }

    private String getLocalDir(String model){
        String localDir = "";
        switch (model) {
            case "z3":
                localDir = context.getExternalFilesDir(null) + "/Z3_quanxiji/";
                break;
            case "z5":
                localDir = context.getExternalFilesDir(null) + "/Z5_quanxiji/";
                break;
            case "z6":
                localDir = context.getExternalFilesDir(null) + "/Z6_quanxiji/";
                break;

            case "z5s":
                localDir = context.getExternalFilesDir(null) + "/Z5S_quanxiji/";
                break;
            case "z6h":
                localDir = context.getExternalFilesDir(null) + "/Z6_Hquanxiji/";
                break;
            case "z3h":
                localDir = context.getExternalFilesDir(null) + "/480_quanxiji/";
                break;
            case "z7":
                localDir = context.getExternalFilesDir(null) + "/Z7_quanxiji/";
                break;
            case "z7h":
                localDir = context.getExternalFilesDir(null) + "/Z7_Hquanxiji/";
                break;
            case "k65":
                localDir = context.getExternalFilesDir(null) + "/K65_quanxiji/";

                break;
            default:
                localDir = context.getExternalFilesDir(null) + "/Z3_quanxiji/";
                break;
        }
        return localDir;
    }


    /**
     * 打开ftp连接
     *
     * @throws IOException
     */
    public void openConnect(FTP.DownLoadProgressListener listener) throws IOException {
        //设置编码
        ftpClient.setControlEncoding("UTF-8");
        ftpClient.connect(hostName, serverPort);
        MyLog.e("meixi","hostName==$"+hostName+"----serverPort==$"+serverPort);
        MyLog.e("meixi","ftpClient.isConnected()==${}"+ftpClient.isConnected());
        //这里没连接上说明可能是网络错误，否则统一在文件下载处理
        if (!ftpClient.isConnected()) {
            // This only reports through the listener and carries on; the reply-code check below
            // decides whether to throw.
            listener.onDownLoadProgress("ftp文件下载失败", 111, null);
        }
        // 获取ftp服务器的连接返回码
        int reply = ftpClient.getReplyCode();
        if (!FTPReply.isPositiveCompletion(reply)) {
            ftpClient.disconnect();
            throw new IOException("connect fail: " + reply);
        }
        // 登陆账户和密码
        ftpClient.login(userName, password);

        // 检查登录结果
        int replyCode = ftpClient.getReplyCode();
        // login's own return value is unused; the reply code decides, and a rejection disconnects
        // and throws like a bad greeting.
        if (!FTPReply.isPositiveCompletion(replyCode)) {
            ftpClient.disconnect();
            throw new IOException("connect fail: " + replyCode);
        }
        // Uses the first word of the SYST reply, e.g. UNIX from UNIX Type: L8, so listings are
        // parsed in that system's format.
        FTPClientConfig conf = new FTPClientConfig(ftpClient.getSystemType().split(" ")[0]);
        //设置中文显示
        conf.setServerLanguageCode("zh");
        ftpClient.configure(conf);
        // 采用被动方式连接
        ftpClient.enterLocalPassiveMode();
        // 设置文件类型
        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
    }

    /**
     * 关闭ftp连接
     *
     * @throws IOException
     */
    public void closeConnect() throws IOException {
        // If logout throws IOException, disconnect is skipped and the exception propagates.
        if (ftpClient != null) {
            ftpClient.logout();
            ftpClient.disconnect();
        }
    }
}
