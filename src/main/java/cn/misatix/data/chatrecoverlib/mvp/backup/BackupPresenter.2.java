package cn.misatix.data.chatrecoverlib.mvp.backup;

import app.base.BasePresenter;

import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.blankj.utilcode.util.r0_2;
import com.blankj.utilcode.util.z_2;

import cn.misatix.data.http.core.utils.BaseObserver;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import app.device.BackupInfoReader;
import app.device.WxUserLoader;
import app.device.ZipExtractor;

import mm.Emitter;
import mm.Observable;

import org.xml.sax.SAXException;

import q5.BackupDecryptor;
import q5.BackupDecryptorFactory;

import r5.AppConstants;

import z5.ArchiveUtils;

/**
 * Lists the backup folders and reads the WeChat users out of a chosen backup. Both jobs run as Rx
 * streams with the schedulers from RxUtils, and their results go to the view.
 */
public class BackupPresenter extends BasePresenter<ReadDbFileContract.ReadDbFileView> implements ReadDbFileContract.ReadDbFilePresenter {


    /**
     * Each subfolder of the backup directory can give at most one entry per matching tar name. The
     * entry takes its name from the subfolder, so sorting is by folder name. The list is emitted
     * once and then the stream completes.
     */
    private void scanBackupFiles(Emitter<List<BackUpFileBean>> emitter) throws Exception {
        List<BackUpFileBean> list = new ArrayList<>();
        String path = AppConstants.BACKUP_DIR;
        // The package name decides which backup directory is scanned.
        if (view.getViewContext().getPackageName().equals("cn.mashanghudong.chat.recovery")){
            path = AppConstants.BACKUP_DIR_RECOVERY;
        }
        File[] backupFiles = new File(path).listFiles();
        for (File backupFile : backupFiles) {
            File[] files = backupFile.listFiles();
            for (File file : files) {
                file.getName();
                if (file.getName().equals("com.tencent.mm_appDataTar") ||
                        file.getName().equals("com.tencent.mm_decrypt.tar")) {
                    BackUpFileBean bean = new BackUpFileBean();
                    bean.setPath(file.getPath());
                    bean.setSize(z_2.Y(file));
                    bean.setName(backupFile.getName());
                    list.add(bean);
                }
            }
        }
        // If the sort throws, the error is swallowed and the list is still emitted, but in no
        // guaranteed order.
        try {
            // 按 getName 结果排序，数字大的在前面
            Collections.sort(list, (o1, o2) -> compareByBackupNumber(o1, o2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onNext(list);
        emitter.onComplete();
    }

    /**
     * With isread true, this also starts parsing the first entry, which is the highest-numbered
     * backup after sorting. With false, it only shows the list.
     */
    public void loadBackupList(boolean isread) {
        new StringBuilder().append("isread0:").append(isread);
        addDisposable(Observable.<List<BackUpFileBean>>create(emitter -> {
            scanBackupFiles(emitter);
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<BackUpFileBean>>(view) {
                    @Override
                    public void onNext(List<BackUpFileBean> list) {
                        view.dismissLoadingDialog();
                        if (isread) {
                            view.showBackUpFiles(list);
                            if (list.size() > 0) {
                                loadWxUserList(list.get(0));
                            }
                        } else {
                            view.showBackUpFiles(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        e.printStackTrace();
                    }
                }));
    }

    //解析可恢复的微信聊天记录
    private void parseWxUsers(BackUpFileBean bean, Emitter<List<WxUserBean>> emitter) throws Exception {
        File file = new File(bean.getPath());
        file.getPath();
        // Users are loaded straight away. Extraction runs only when this first load comes back
        // empty, and then in only one of the two device branches. If neither device check holds,
        // nothing is emitted.
        List<WxUserBean> weChatUserList = WxUserLoader.loadUsers(file.getParent());
        new StringBuilder().append("list.size():").append(weChatUserList.size());
        if (r0_2.n()){
            if (ListUtils.isNullOrEmpty(weChatUserList)) {
                try {
                    // A directory gets its tar files decrypted and unpacked, with a password
                    // picked by package name and metadata from the info.xml beside it. Anything
                    // else is treated as an archive and decompressed into its parent folder.
                    if (file.isDirectory()) {
                        String pwd = "Aa123456";
                        if (view.getViewContext().getPackageName().equals("cn.mashanghudong.chat.recovery")){
                            pwd = "Abc123456";
                        }
                        String xmlPath = file.getParent() + File.separator + "info.xml";

                        String fileXml = "";
                        try {
                            fileXml = BackupInfoReader.readInfo(xmlPath);
                        } catch (IOException | ParserConfigurationException | SAXException e) {
                            e.printStackTrace();
                        }
                        // An empty result covers both a read error and an info.xml with nothing in
                        // it.
                        if (fileXml.isEmpty()) {
                            emitter.onError(new LocalDisposeException("解压文件失败！"));
                            emitter.onComplete();
                        } else {
                            BackupDecryptor decryptTool = null;
                            try {
                                decryptTool = BackupDecryptorFactory.createDecryptor(pwd, fileXml);
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                                emitter.onError(new LocalDisposeException("解压文件失败！"));
                                emitter.onComplete();
                            }
                            // Decrypted output goes into decrypt_backup inside the backup
                            // directory itself.
                            String decryptPath = file.getAbsolutePath() + File.separator + "decrypt_backup";
                            File decryptFile = new File(decryptPath);
                            if (!decryptFile.exists()) {
                                if (!decryptFile.mkdir()) {
                                    // 文件夹创建失败
                                    emitter.onError(new LocalDisposeException("目录创建失败!"));
                                    emitter.onComplete();
                                }
                            }
                            File[] files = file.listFiles(pathname -> isTarFile(pathname));
                            new StringBuilder().append("files.length:").append(files.length);

                            // Decryption runs only when the output folder is missing or empty. If
                            // it already holds files, they are reused and only untarred again.
                            if (!decryptFile.exists() || decryptFile.listFiles().length <= 0) {
                                if (files.length > 0) {
                                    //tar 文件解密
                                    for (File f : files) {
                                        String targetName = decryptPath + File.separator + f.getName();
                                        try {
                                            decryptTool.decryptFile(f.getAbsolutePath(), targetName);
                                            System.out.println(System.currentTimeMillis());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            emitter.onError(new LocalDisposeException("解析失败!"));
                                            emitter.onComplete();
                                        }
                                    }
                                    ArchiveUtils.untarAll(decryptFile);
                                }
                            } else {
                                ArchiveUtils.untarAll(decryptFile);
                            }
                        }

                    } else {
                        //解压压缩包
                        ArchiveUtils.decompress(file, file.getParent());
                    }
                    ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ChatAuto", "Um_Key_AutoStep", "第三步解压备份数据");
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new LocalDisposeException("解压失败"));
                }
                //解析微信聊天数据
                ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ChatAuto", "Um_Key_AutoStep", "第四步解析微信数据库");
                // Users are reloaded from the same parent folder that the extraction just filled.
                weChatUserList = WxUserLoader.loadUsers(file.getParent());
            }
            emitter.onNext(weChatUserList);
        } else if (r0_2.B()){
            if (ListUtils.isNullOrEmpty(weChatUserList)) {
                //小米 先解压再解析
                try {
                    // The trailing separator marks the parent folder as the zip destination. The
                    // return code is only logged.
                    int code = ZipExtractor.extract(file.getPath(), file.getParent() + File.separator);
                    ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ChatAuto", "Um_Key_AutoStep","第二步解压备份数据(小米)");
                    new StringBuilder().append("code:").append(code);
                } catch (Exception e) {
                    emitter.onError(new LocalDisposeException("解压失败（小米）"));
                }
                //解析微信聊天数据
                ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ChatAuto", "Um_Key_AutoStep","第三步解析微信数据库(小米)");
                weChatUserList = WxUserLoader.loadUsers(file.getParent());
                new StringBuilder().append("list.size():").append(weChatUserList.size());
            }
            emitter.onNext(weChatUserList);
        }


    }

    public static boolean isTarFile(File pathname) {
        // The match is by suffix and case-sensitive, so ".TAR" is not picked up.
        String fileName = pathname.getName();
        //根据文件名过滤所有的tar文件
        return fileName.endsWith(".tar");
    }

    /**
     * Sorts in descending order after stripping "hw", "_" and "-" from each name and parsing the
     * rest as a long. For example, "hw_12-3" becomes 123 and sorts before "45". A remainder that
     * is not a number, or too big for a long, throws NumberFormatException.
     */
    public static int compareByBackupNumber(BackUpFileBean o1, BackUpFileBean o2) {
        String name1 = o1.getName();
        name1 = name1.replace("hw", "").replace("_", "").replace("-", "");
        String name2 = o2.getName();
        name2 = name2.replace("hw", "").replace("_", "").replace("-", "");
        long num1 = Long.valueOf(name1);
        long num2 = Long.valueOf(name2);
        if (num1 > num2) {
            return -1;
        } else if (num1 < num2) {
            return 1;
        } else {
            return 0;
        }
    }

    public void loadWxUserList(BackUpFileBean bean) {
        view.showLoading("请耐心等待，\n正在整理微信数据...");
        addDisposable(Observable.<List<WxUserBean>>create(emitter -> {
            parseWxUsers(bean, emitter);
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<WxUserBean>>(view) {
                    @Override
                    public void onNext(List<WxUserBean> list) {
                        view.hideLoading();
                        view.showWxUserList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String umStep = "";
                        // Only messages containing 解压失败 count as the unpack step. "解压文件失败！",
                        // "目录创建失败!" and "解析失败!" do not contain it, so they are reported as the
                        // parse step.
                        if (e.getMessage() != null && e.getMessage().contains("解压失败")) {
                            umStep = "第三步解压备份数据";
                        } else {
                            umStep = "第四部解析微信数据库";
                        }
                        // On this device branch, the step labels are replaced with the
                        // branch-specific ones.
                        if (r0_2.B()) {
                            if (e.getMessage() != null && e.getMessage().contains("解压失败")) {
                                umStep = "第二步解压备份数据(小米)";
                            } else {
                                umStep = "第三步解析微信数据库(小米)";
                            }
                        }
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ChatAuto_Failed", "Um_Key_EquipmentInfo", ZldMobclickAgent.getDeviceInfo(),
                                "Um_Key_AutoStep", umStep, "Um_Key_FailureReason", e.getMessage());
                        view.hideLoading();
                    }
                }));
    }
}
