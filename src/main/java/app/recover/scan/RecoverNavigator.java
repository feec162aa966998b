/*
 * Each public open method pairs a media kind (audio, doc, img, video or zip) with a scan source
 * key, and reads the path list from ScanPathConfig and the free quota from FreeNumsConfig using
 * that same pair. It passes both, with fixed fileType and sourceType codes and, except for photos,
 * a clear key, to one of the start helpers. It then records an analytics event. The start helpers
 * and the zip entries branch on recoverPagestatus to pick the New or the Old result activity and
 * its own bundle builder. The class holds no fields; every method is static and acts only through
 * the activity passed in.
 */
package app.recover.scan;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.document.DocRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.document.DocRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.zip.ZipRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.zip.ZipRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import scanconfig.FreeNumsConfig;
import scanconfig.ScanPathConfig;

/**
 * 功能描述：集中管理扫描结果页面跳转相关逻辑。
 */
public class RecoverNavigator {

    /**
     * Audio for the scan_wx source: fileType 2, sourceType 2 and clear key clear_wx. Paths and
     * quota both come from the audio/scan_wx pair, so changing the key in one call but not the
     * other hands the page a quota meant for a different path set.
     */
    public static void openWxAudios(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startAudioList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("audio", "scan_wx"),
                buttonTxt,
                type,
                2,
                2,
                "clear_wx",
                FreeNumsConfig.getFreeNums("audio", "scan_wx"));
        // The event is sent only after the launch call returns, so an exception from the config
        // lookups or startActivity skips it. Unlike the zip entries, which use
        // MobclickAgent.onEvent with only an event id, this call also passes a key and a label.
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_AudioFind", "Um_Key_TypeAudio", "\u5fae\u4fe1\u97f3\u9891");
    }

    /**
     * Doc for scan_wx, with the same codes as openWxAudios (2, 2, clear_wx) but the doc config
     * group. On the Old page fileType is lost, because DocRecoverListOldActivity.createArgs takes
     * no fileType.
     */
    public static void openWxDocs(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startDocList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("doc", "scan_wx"),
                buttonTxt,
                type,
                2,
                2,
                "clear_wx",
                FreeNumsConfig.getFreeNums("doc", "scan_wx"));
        // All doc entries share the Um_Event_FileSearch and Um_Key_TypeFile pair and differ only
        // in the label, so the label is what separates sources in the event data.
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_FileSearch", "Um_Key_TypeFile", "\u5fae\u4fe1\u6587\u6863");
    }

    /**
     * Photo entries take no clear key. Instead startPhotoList receives two booleans, both false
     * here; only openCoreEntry passes a different value.
     */
    public static void openWxPhotos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        // The argument order is isStatusDark, isShowFrom, fileType, sourceType. Swapping the two
        // int codes still compiles, so keep this order in step with startPhotoList.
        startPhotoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("img", "scan_wx"),
                buttonTxt,
                type,
                false,
                false,
                2,
                2,
                FreeNumsConfig.getFreeNums("img", "scan_wx"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_PhotoSearch", "Um_Key_TypePhotos", "\u5fae\u4fe1\u7167\u7247");
    }

    /**
     * Scans two doc path groups as one list: scan_wx entries come first, then scan_qq. A path
     * listed in both groups appears twice, because addAll does not remove duplicates.
     */
    public static void openWechatAndQqDoc(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        // A new list is built here, so the lists returned by ScanPathConfig are only read and
        // never extended.
        List<String> files = new ArrayList<>();
        files.addAll(ScanPathConfig.getPaths("doc", "scan_wx"));
        files.addAll(ScanPathConfig.getPaths("doc", "scan_qq"));
        // fileType is 4 here, not the 2 used by openWxDocs. The clear key and the free quota
        // come from the WeChat configuration only, even though QQ paths are also scanned.
        startDocList(
                activity,
                recoverPagestatus,
                files,
                buttonTxt,
                type,
                4,
                2,
                "clear_wx",
                FreeNumsConfig.getFreeNums("doc", "scan_wx"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_FileSearch", "Um_Key_TypeFile", "\u5fae\u4fe1QQ\u6587\u6863");
    }

    /**
     * Video counterpart of openWxAudios: the same codes 2 and 2 and clear_wx, with paths and quota
     * from the video/scan_wx pair.
     */
    public static void openWxVideos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startVideoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("video", "scan_wx"),
                buttonTxt,
                type,
                2,
                2,
                "clear_wx",
                FreeNumsConfig.getFreeNums("video", "scan_wx"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_VideoSearch", "Um_Key_TypeVideo", "\u5fae\u4fe1\u89c6\u9891");
    }

    /**
     * Zip entries call startActivity directly rather than through a start helper. The New page is
     * built with buildArgs and the Old page with buildBundle, both from the same six arguments.
     * Zip launches pass no fileType or sourceType.
     */
    public static void openWechatZip(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        // Only the exact value 2 selects the New page; 0, 1, negative or any other value opens the
        // Old one, the same rule the start helpers use.
        if (recoverPagestatus == 2) {
            activity.startActivity(
                    ZipRecoverListNewActivity.class,
                    ZipRecoverListNewActivity.buildArgs(
                            ScanPathConfig.getPaths("zip", "scan_wx"),
                            buttonTxt,
                            type,
                            false,
                            "clear_all",
                            FreeNumsConfig.getFreeNums("zip", "scan_wx")));
        } else {
            // Each branch makes its own ScanPathConfig and FreeNumsConfig calls, so a change to
            // the zip keys must be made in both branches.
            activity.startActivity(
                    ZipRecoverListOldActivity.class,
                    ZipRecoverListOldActivity.buildBundle(
                            ScanPathConfig.getPaths("zip", "scan_wx"),
                            buttonTxt,
                            type,
                            false,
                            "clear_all",
                            FreeNumsConfig.getFreeNums("zip", "scan_wx")));
        }
        // Every zip entry sends the same event id, Um_Event_HomePage_zip, whatever its source, so
        // this event cannot tell the scan_wx and scan_all zip launches apart.
        MobclickAgent.onEvent(activity, "Um_Event_HomePage_zip");
    }

    /**
     * Audio over scan_all with fileType 5 and clear_all. openOtherAudios and openRecorderAudios
     * also pass fileType 5, so fileType alone does not identify the source for audio.
     */
    public static void openAllAudio(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startAudioList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("audio", "scan_all"),
                buttonTxt,
                type,
                5,
                2,
                "clear_all",
                FreeNumsConfig.getFreeNums("audio", "scan_all"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_AudioFind", "Um_Key_TypeAudio", "\u6240\u6709\u97f3\u9891");
    }

    /**
     * Doc entries use fileType 1, 2, 3 or 4 depending on source; this one uses 4, a value it
     * shares with openWechatAndQqDoc and openOtherDocs.
     */
    public static void openAllDoc(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startDocList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("doc", "scan_all"),
                buttonTxt,
                type,
                4,
                2,
                "clear_all",
                FreeNumsConfig.getFreeNums("doc", "scan_all"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_FileSearch", "Um_Key_TypeFile", "\u6240\u6709\u6587\u6863");
    }

    /**
     * Same paths, codes, clear key and quota as openAllDoc, plus a filter list built from one
     * bean, routed through startDocListFiltered.
     */
    public static void openAllDocFiltered(
            BaseActivity activity,
            int recoverPagestatus,
            String buttonTxt,
            int type,
            FilterSelectBean filterSelectBean) {
        // The bean is wrapped because the helper takes a List. A null filterSelectBean is not
        // rejected: ArrayList accepts it, and it becomes a one-element list holding null.
        java.util.List<FilterSelectBean> filterSelectBeans = new java.util.ArrayList<>();
        filterSelectBeans.add(filterSelectBean);
        startDocListFiltered(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("doc", "scan_all"),
                buttonTxt,
                type,
                4,
                2,
                "clear_all",
                FreeNumsConfig.getFreeNums("doc", "scan_all"),
                filterSelectBeans);
        // The label is the same as openAllDoc's, so filtered and unfiltered launches look
        // identical in this event.
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_FileSearch", "Um_Key_TypeFile", "\u6240\u6709\u6587\u6863");
    }

    /**
     * Video over scan_all with fileType 4. Apart from the path key and the clear key, these are
     * the same codes openAlbumVideos passes.
     */
    public static void openAllVideo(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startVideoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("video", "scan_all"),
                buttonTxt,
                type,
                4,
                2,
                "clear_all",
                FreeNumsConfig.getFreeNums("video", "scan_all"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_VideoSearch", "Um_Key_TypeVideo", "\u6240\u6709\u89c6\u9891");
    }

    /**
     * Identical to openWechatZip, except that paths and quota come from the zip/scan_all pair.
     */
    public static void openAllZip(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        if (recoverPagestatus == 2) {
            activity.startActivity(
                    ZipRecoverListNewActivity.class,
                    ZipRecoverListNewActivity.buildArgs(
                            ScanPathConfig.getPaths("zip", "scan_all"),
                            buttonTxt,
                            type,
                            false,
                            "clear_all",
                            FreeNumsConfig.getFreeNums("zip", "scan_all")));
        } else {
            activity.startActivity(
                    ZipRecoverListOldActivity.class,
                    ZipRecoverListOldActivity.buildBundle(
                            ScanPathConfig.getPaths("zip", "scan_all"),
                            buttonTxt,
                            type,
                            false,
                            "clear_all",
                            FreeNumsConfig.getFreeNums("zip", "scan_all")));
        }
        MobclickAgent.onEvent(activity, "Um_Event_HomePage_zip");
    }

    /**
     * Photos from scan_system_app with fileType 5 and sourceType 2. Like the other photo entries
     * it has no clear key.
     */
    public static void openAlbumPhotos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startPhotoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("img", "scan_system_app"),
                buttonTxt,
                type,
                false,
                false,
                5,
                2,
                FreeNumsConfig.getFreeNums("img", "scan_system_app"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_PhotoSearch", "Um_Key_TypePhotos", "\u76f8\u518c\u7167\u7247");
    }

    /**
     * Video from scan_system_app with fileType 4 and clear_system_app. openRecorderAudios uses the
     * same source key and clear key, but for the audio group.
     */
    public static void openAlbumVideos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startVideoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("video", "scan_system_app"),
                buttonTxt,
                type,
                4,
                2,
                "clear_system_app",
                FreeNumsConfig.getFreeNums("video", "scan_system_app"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_VideoSearch", "Um_Key_TypeVideo", "\u76f8\u518c\u89c6\u9891");
    }

    /**
     * Photo entry over scan_all, and the only one passing isShowFrom true, fileType 0 and
     * sourceType 1. Its analytics label is the caller's from string rather than a fixed literal,
     * so callers choose what click position is recorded, and a null from is passed through
     * unchanged.
     */
    public static void openCoreEntry(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type, String from) {
        startPhotoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("img", "scan_all"),
                buttonTxt,
                type,
                false,
                true,
                0,
                1,
                FreeNumsConfig.getFreeNums("img", "scan_all"));
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_PhotoSearchCore", "Um_Key_ClickPosition", from);
    }

    /**
     * The New builder, createArguments, receives fileType; the Old builder, buildArguments, does
     * not. For audio, fileType therefore matters only when recoverPagestatus is 2, while childType
     * and freenums reach both pages.
     */
    public static void startAudioList(
            BaseActivity activity,
            int recoverPagestatus,
            List<String> listPath,
            String buttonTxt,
            int type,
            int fileType,
            int sourceType,
            String childType,
            int freenums) {
        // recoverPagestatus 为 2 时打开新版结果页，否则打开旧版
        if (recoverPagestatus == 2) {
            activity.startActivity(
                    AudioRecoverListNewActivity.class,
                    AudioRecoverListNewActivity.createArguments(
                            listPath, buttonTxt, type, fileType, sourceType, childType, freenums));
        } else {
            activity.startActivity(
                    AudioRecoverListOldActivity.class,
                    AudioRecoverListOldActivity.buildArguments(
                            listPath, buttonTxt, type, sourceType, childType, freenums));
        }
    }

    /**
     * Doc version of the same branch. The clear key arrives as childFileType and reaches both
     * pages, while fileType reaches only DocRecoverListNewActivity.createBundle.
     */
    public static void startDocList(
            BaseActivity activity,
            int recoverPagestatus,
            List<String> listPath,
            String buttonTxt,
            int type,
            int fileType,
            int sourceType,
            String childFileType,
            int freenums) {
        if (recoverPagestatus == 2) {
            activity.startActivity(
                    DocRecoverListNewActivity.class,
                    DocRecoverListNewActivity.createBundle(
                            listPath, buttonTxt, type, fileType, sourceType, childFileType, freenums));
        } else {
            activity.startActivity(
                    DocRecoverListOldActivity.class,
                    DocRecoverListOldActivity.createArgs(
                            listPath, buttonTxt, type, sourceType, childFileType, freenums));
        }
    }

    /**
     * Same branch as startDocList with an extra filters list, which goes to the createBundle
     * overload that takes eight arguments. The Old branch builds exactly the arguments
     * startDocList builds.
     */
    public static void startDocListFiltered(
            BaseActivity activity,
            int recoverPagestatus,
            List<String> listPath,
            String buttonTxt,
            int type,
            int fileType,
            int sourceType,
            String childFileType,
            int freenums,
            java.util.List<FilterSelectBean> filters) {
        if (recoverPagestatus == 2) {
            activity.startActivity(
                    DocRecoverListNewActivity.class,
                    DocRecoverListNewActivity.createBundle(
                            listPath, buttonTxt, type, fileType, sourceType, childFileType, freenums, filters));
        } else {
            activity.startActivity(
                    DocRecoverListOldActivity.class,
                    DocRecoverListOldActivity.createArgs(
                            listPath, buttonTxt, type, sourceType, childFileType, freenums));
        }
    }

    /**
     * Photo branch, and the only helper whose Old page also receives fileType. It takes no clear
     * key, so photo entries have nothing to pass for it.
     */
    public static void startPhotoList(
            BaseActivity activity,
            int recoverPagestatus,
            List<String> listPath,
            String buttonTxt,
            int type,
            boolean isStatusDark,
            boolean isShowFrom,
            int fileType,
            int sourceType,
            int freenums) {
        if (recoverPagestatus == 2) {
            activity.startActivity(
                    PhotoRecoverListNewActivity.class,
                    PhotoRecoverListNewActivity.buildArguments(
                            listPath, buttonTxt, type, isStatusDark, isShowFrom, fileType, sourceType, freenums));
        } else {
            // buildBundleWithFileType takes sourceType before fileType, the reverse of the New
            // builder's order. Copying the New call's argument order here would silently swap the
            // two codes; for openCoreEntry, for example, the page would get sourceType 0 and
            // fileType 1.
            activity.startActivity(
                    PhotoRecoverListOldActivity.class,
                    PhotoRecoverListOldActivity.buildBundleWithFileType(
                            listPath, buttonTxt, type, isStatusDark, isShowFrom, sourceType, fileType, freenums));
        }
    }

    /**
     * Video branch. The Old page is built with buildChildTypeBundle, which receives the clear key
     * as childType but no fileType.
     */
    public static void startVideoList(
            BaseActivity activity,
            int recoverPagestatus,
            List<String> listPath,
            String buttonTxt,
            int type,
            int fileType,
            int sourceType,
            String childType,
            int freenums) {
        if (recoverPagestatus == 2) {
            activity.startActivity(
                    VideoRecoverListNewActivity.class,
                    VideoRecoverListNewActivity.createBundle(
                            listPath, buttonTxt, type, fileType, sourceType, childType, freenums));
        } else {
            activity.startActivity(
                    VideoRecoverListOldActivity.class,
                    VideoRecoverListOldActivity.buildChildTypeBundle(
                            listPath, buttonTxt, type, sourceType, childType, freenums));
        }
    }

    /**
     * Audio for scan_dd. All four scan_dd entries pass fileType 3 and sourceType 2, and those that
     * take a clear key pass clear_dd.
     */
    public static void openDingAudio(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startAudioList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("audio", "scan_dd"),
                buttonTxt,
                type,
                3,
                2,
                "clear_dd",
                FreeNumsConfig.getFreeNums("audio", "scan_dd"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_AudioFind", "Um_Key_TypeAudio", "\u9489\u9489\u97f3\u9891");
    }

    /**
     * Doc for scan_dd, with codes 3 and 2 and clear_dd. Paths and quota come from the doc/scan_dd
     * pair.
     */
    public static void openDingDoc(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startDocList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("doc", "scan_dd"),
                buttonTxt,
                type,
                3,
                2,
                "clear_dd",
                FreeNumsConfig.getFreeNums("doc", "scan_dd"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_FileSearch", "Um_Key_TypeFile", "\u9489\u9489\u6587\u6863");
    }

    /**
     * Photo for scan_dd. It passes fileType 3 like the other scan_dd entries and both booleans
     * false.
     */
    public static void openDingTalkPhotos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startPhotoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("img", "scan_dd"),
                buttonTxt,
                type,
                false,
                false,
                3,
                2,
                FreeNumsConfig.getFreeNums("img", "scan_dd"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_PhotoSearch", "Um_Key_TypePhotos", "\u9489\u9489\u7167\u7247");
    }

    /**
     * Video for scan_dd, with the same 3, 2 and clear_dd as openDingAudio, reading the
     * video/scan_dd pair.
     */
    public static void openDingTalkVideos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startVideoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("video", "scan_dd"),
                buttonTxt,
                type,
                3,
                2,
                "clear_dd",
                FreeNumsConfig.getFreeNums("video", "scan_dd"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_VideoSearch", "Um_Key_TypeVideo", "\u9489\u9489\u89c6\u9891");
    }

    /**
     * Audio for scan_other with fileType 5 and clear_other. Paths and quota both use the
     * audio/scan_other pair.
     */
    public static void openOtherAudios(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        // Entries under scan_other pass sourceType 3. Every other entry passes 2, except
        // openCoreEntry, which passes 1.
        startAudioList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("audio", "scan_other"),
                buttonTxt,
                type,
                5,
                3,
                "clear_other",
                FreeNumsConfig.getFreeNums("audio", "scan_other"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_AudioFind", "Um_Key_TypeAudio", "\u5176\u4ed6\u97f3\u9891");
    }

    /**
     * Doc for scan_other with fileType 4, sourceType 3 and clear_other.
     */
    public static void openOtherDocs(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startDocList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("doc", "scan_other"),
                buttonTxt,
                type,
                4,
                3,
                "clear_other",
                FreeNumsConfig.getFreeNums("doc", "scan_other"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_FileSearch", "Um_Key_TypeFile", "\u5176\u4ed6\u6587\u6863");
    }

    /**
     * Photo for scan_other. Both fileType 4 and sourceType 3 reach the New and the Old page
     * through startPhotoList.
     */
    public static void openOtherPhotos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startPhotoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("img", "scan_other"),
                buttonTxt,
                type,
                false,
                false,
                4,
                3,
                FreeNumsConfig.getFreeNums("img", "scan_other"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_PhotoSearch", "Um_Key_TypePhotos", "\u5176\u4ed6\u7167\u7247");
    }

    /**
     * Video for scan_other with fileType 4, sourceType 3 and clear_other. The path list comes from
     * video/scan_other.
     */
    public static void openOtherVideos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startVideoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("video", "scan_other"),
                buttonTxt,
                type,
                4,
                3,
                "clear_other",
                FreeNumsConfig.getFreeNums("video", "scan_all"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_VideoSearch", "Um_Key_TypeVideo", "\u5176\u4ed6\u89c6\u9891");
    }

    /**
     * Audio for scan_qq. Every scan_qq entry passes fileType 1 and sourceType 2, and clear_qq
     * where a clear key is taken.
     */
    public static void openQqAudios(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startAudioList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("audio", "scan_qq"),
                buttonTxt,
                type,
                1,
                2,
                "clear_qq",
                FreeNumsConfig.getFreeNums("audio", "scan_qq"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_AudioFind", "Um_Key_TypeAudio", "QQ\u97f3\u9891");
    }

    public static void openQqDocs(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startDocList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("doc", "scan_qq"),
                buttonTxt,
                type,
                1,
                2,
                "clear_qq",
                FreeNumsConfig.getFreeNums("doc", "scan_qq"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_FileSearch", "Um_Key_TypeFile", "QQ\u6587\u6863");
    }

    public static void openQqPhotos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startPhotoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("img", "scan_qq"),
                buttonTxt,
                type,
                false,
                false,
                1,
                2,
                FreeNumsConfig.getFreeNums("img", "scan_qq"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_PhotoSearch", "Um_Key_TypePhotos", "QQ\u7167\u7247");
    }

    public static void openQqVideos(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startVideoList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("video", "scan_qq"),
                buttonTxt,
                type,
                1,
                2,
                "clear_qq",
                FreeNumsConfig.getFreeNums("video", "scan_qq"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_VideoSearch", "Um_Key_TypeVideo", "QQ\u89c6\u9891");
    }

    /**
     * Audio from scan_system_app with fileType 5 and clear_system_app. It shares the source key
     * with openAlbumPhotos and openAlbumVideos but reads the audio group of that key.
     */
    public static void openRecorderAudios(
            BaseActivity activity, int recoverPagestatus, String buttonTxt, int type) {
        startAudioList(
                activity,
                recoverPagestatus,
                ScanPathConfig.getPaths("audio", "scan_system_app"),
                buttonTxt,
                type,
                5,
                2,
                "clear_system_app",
                FreeNumsConfig.getFreeNums("audio", "scan_system_app"));
        ZldMobclickAgent.onEventOfNeesUserId(
                activity, "Um_Event_AudioFind", "Um_Key_TypeAudio", "\u5f55\u97f3\u673a\u97f3\u9891");
    }
}
