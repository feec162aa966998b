package statistics;

import java.util.List;

import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

/**
 * Fills the choices of the filter popups of the video, audio, document and archive lists, each
 * with the id its screen switches on. The source choices depend on the page (the navigator's file
 * type: 1 QQ, 2 WeChat, 3 DingTalk, 4 and 5 the whole phone or other folders).
 */
public class ScanFilterUtils {

    /** The video list's filters (VideoRecoverListNewActivity). */
    public static void setupFilters(int fileType, List<FilterSelectBean> sources, List<FilterSelectBean> times,
                                    List<FilterSelectBean> sizes, List<FilterSelectBean> types,
                                    List<FilterSelectBean> sorts) {
        sources.clear();
        if (fileType == 2 || fileType == 3) {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021131));
            sources.add(new FilterSelectBean("聊天视频", "", false, 2021132));
            sources.add(new FilterSelectBean("缓存", "", false, 2021133));
            sources.add(new FilterSelectBean("收藏", "", false, 2021134));
            sources.add(new FilterSelectBean("其他", "", false, 2021135));
        } else if (fileType == 1) {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021141));
            sources.add(new FilterSelectBean("聊天视频", "", false, 2021142));
            sources.add(new FilterSelectBean("空间", "", false, 2021143));
            sources.add(new FilterSelectBean("其他", "", false, 2021144));
        } else {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021151));
            sources.add(new FilterSelectBean("相册", "", false, 2021152));
            sources.add(new FilterSelectBean("下载", "", false, 2021153));
            sources.add(new FilterSelectBean("收藏", "", false, 2021154));
            sources.add(new FilterSelectBean("QQ", "", false, 2021155));
            sources.add(new FilterSelectBean("其他", "", false, 2021156));
        }
        times(times);

        sizes.clear();
        sizes.add(new FilterSelectBean("全部大小", "", true, 2021061));
        sizes.add(new FilterSelectBean("0-5MB", "", false, 2021072));
        sizes.add(new FilterSelectBean("5MB-20MB", "", false, 2021073));
        sizes.add(new FilterSelectBean("20MB以上", "", false, 2021074));

        types.clear();
        types.add(new FilterSelectBean("全部格式", "", true, 2026001));
        types.add(new FilterSelectBean("MP4", "", false, 2026002));
        types.add(new FilterSelectBean("AVI", "", false, 2026003));
        types.add(new FilterSelectBean("FLV", "", false, 2026004));
        types.add(new FilterSelectBean("WMV", "", false, 2026005));
        types.add(new FilterSelectBean("MOV", "", false, 2026006));

        sorts(sorts);
    }

    /** The audio lists' filters (AudioRecoverListNewActivity). */
    public static void initFilterData(int fileType, List<FilterSelectBean> sources, List<FilterSelectBean> times,
                                      List<FilterSelectBean> sizes, List<FilterSelectBean> types,
                                      List<FilterSelectBean> sorts) {
        sources.clear();
        if (fileType == 2 || fileType == 3) {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021161));
            sources.add(new FilterSelectBean("聊天语音", "", false, 2021162));
            sources.add(new FilterSelectBean("收藏", "", false, 2021163));
            sources.add(new FilterSelectBean("其他", "", false, 2021164));
        } else if (fileType == 1) {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021171));
            sources.add(new FilterSelectBean("聊天语音", "", false, 2020172));
            sources.add(new FilterSelectBean("其他", "", false, 2021173));
        } else {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021181));
            sources.add(new FilterSelectBean("百度网盘", "", false, 2021182));
            sources.add(new FilterSelectBean("下载", "", false, 2021183));
            sources.add(new FilterSelectBean("微信", "", false, 2021184));
            sources.add(new FilterSelectBean("其他", "", false, 2021185));
        }
        times(times);

        sizes.clear();
        sizes.add(new FilterSelectBean("全部大小", "", true, 2021061));
        sizes.add(new FilterSelectBean("3MB以下", "", false, 2021070));
        sizes.add(new FilterSelectBean("3MB-10MB", "", false, 2021071));
        sizes.add(new FilterSelectBean("10MB以上", "", false, 2021069));

        types.clear();
        types.add(new FilterSelectBean("全部格式", "", true, 2025001));
        types.add(new FilterSelectBean("MP3", "", false, 2025002));
        types.add(new FilterSelectBean("WAV", "", false, 2025003));
        types.add(new FilterSelectBean("M4A", "", false, 2025004));
        types.add(new FilterSelectBean("AAC", "", false, 2025005));
        types.add(new FilterSelectBean("AMR", "", false, 2025006));

        sorts(sorts);
    }

    /**
     * The document lists' filters (DocRecoverListNewActivity). A type list the caller was started
     * with (one fixed type) is kept as it is.
     */
    public static void initFilters(int fileType, List<FilterSelectBean> sources, List<FilterSelectBean> times,
                                   List<FilterSelectBean> sizes, List<FilterSelectBean> types,
                                   List<FilterSelectBean> sorts) {
        sources.clear();
        if (fileType == 2 || fileType == 3) {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021101));
            sources.add(new FilterSelectBean("聊天文件", "", false, 2021102));
            sources.add(new FilterSelectBean("收藏", "", false, 2021103));
            sources.add(new FilterSelectBean("其他", "", false, 2021104));
        } else if (fileType == 1) {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021111));
            sources.add(new FilterSelectBean("聊天文件", "", false, 2020112));
            sources.add(new FilterSelectBean("其他", "", false, 2021113));
        } else {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021121));
            sources.add(new FilterSelectBean("相册", "", false, 2021122));
            sources.add(new FilterSelectBean("下载", "", false, 2021123));
            sources.add(new FilterSelectBean("收藏", "", false, 2021124));
            sources.add(new FilterSelectBean("QQ", "", false, 2021125));
            sources.add(new FilterSelectBean("其他", "", false, 2021126));
        }
        times(times);
        sizes(sizes);

        if (types.isEmpty()) {
            types.add(new FilterSelectBean("全部格式", "", true, 2024001));
            types.add(new FilterSelectBean("Word", "", false, 2024002));
            types.add(new FilterSelectBean("Excel", "", false, 2024003));
            types.add(new FilterSelectBean("PPT", "", false, 2024004));
            types.add(new FilterSelectBean("PDF", "", false, 2024005));
            types.add(new FilterSelectBean("TXT", "", false, 2024006));
        }

        sorts(sorts);
    }

    /** The archive list's filters (ZipRecoverListNewActivity); one set of sources for every page. */
    public static void saveFilters(int fileType, List<FilterSelectBean> sources, List<FilterSelectBean> times,
                                   List<FilterSelectBean> sizes, List<FilterSelectBean> types,
                                   List<FilterSelectBean> sorts) {
        sources.clear();
        sources.add(new FilterSelectBean("全部来源", "", true, 2021191));
        sources.add(new FilterSelectBean(fileType == 4 ? "相册" : "百度网盘", "", false, 2021192));
        sources.add(new FilterSelectBean("下载", "", false, 2021193));
        sources.add(new FilterSelectBean("QQ", "", false, 2021194));
        sources.add(new FilterSelectBean("其他", "", false, 2021195));
        times(times);
        sizes(sizes);

        types.clear();
        types.add(new FilterSelectBean("全部格式", "", true, 2026001));
        types.add(new FilterSelectBean("ZIP", "", false, 2026002));
        types.add(new FilterSelectBean("7Z", "", false, 2026003));
        types.add(new FilterSelectBean("TAR", "", false, 2026004));
        types.add(new FilterSelectBean("RAR", "", false, 2026005));
        types.add(new FilterSelectBean("其他", "", false, 2026006));

        sorts(sorts);
    }

    /** Sizes of the document and archive lists. */
    private static void sizes(List<FilterSelectBean> sizes) {
        sizes.clear();
        sizes.add(new FilterSelectBean("全部大小", "", true, 2021061));
        sizes.add(new FilterSelectBean("1MB以下", "", false, 2021066));
        sizes.add(new FilterSelectBean("1MB-5MB", "", false, 2021067));
        sizes.add(new FilterSelectBean("5MB-10MB", "", false, 2021068));
        sizes.add(new FilterSelectBean("10MB以上", "", false, 2021069));
    }

    /** The time choices every list shares (the photo list's FilterStore too). */
    public static void times(List<FilterSelectBean> times) {
        times.clear();
        times.add(new FilterSelectBean("全部时间", "", true, 2022001));
        times.add(new FilterSelectBean("最近7天", "", false, 2022002));
        times.add(new FilterSelectBean("最近30天", "", false, 2022003));
        times.add(new FilterSelectBean("最近一年", "", false, 2022004));
    }

    /** The sort choices every list shares. */
    public static void sorts(List<FilterSelectBean> sorts) {
        sorts.clear();
        sorts.add(new FilterSelectBean("默认排序", "", true, 2023001));
        sorts.add(new FilterSelectBean("从大到小", "", false, 2023002));
        sorts.add(new FilterSelectBean("从小到大", "", false, 2023003));
        sorts.add(new FilterSelectBean("从新到旧", "", false, 2023004));
        sorts.add(new FilterSelectBean("从旧到新", "", false, 2023005));
    }
}
