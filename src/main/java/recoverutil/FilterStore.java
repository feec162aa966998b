package recoverutil;

import java.util.List;

import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import statistics.ScanFilterUtils;

/**
 * Fills the choices of the photo screen's filter popups, each with the id the screen switches on.
 * The source choices depend on the page (the navigator's file type): the WeChat, QQ and DingTalk
 * pages offer the WeChat groups, the album page the album groups, the others the app sources.
 */
public class FilterStore {

    public static void saveFilters(int fileType, List<FilterSelectBean> sources, List<FilterSelectBean> times,
                                   List<FilterSelectBean> sizes, List<FilterSelectBean> types,
                                   List<FilterSelectBean> sorts) {
        sources.clear();
        if (fileType == 1 || fileType == 2 || fileType == 3) {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021011));
            sources.add(new FilterSelectBean("微信", "", false, 2021012));
            sources.add(new FilterSelectBean("微信收藏", "", false, 2021013));
            sources.add(new FilterSelectBean("缓存", "", false, 2021014));
            sources.add(new FilterSelectBean("其他", "", false, 2021015));
        } else if (fileType == 5) {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021021));
            sources.add(new FilterSelectBean("截图", "", false, 2021022));
            sources.add(new FilterSelectBean("相机", "", false, 2021023));
            sources.add(new FilterSelectBean("相册", "", false, 2021024));
            sources.add(new FilterSelectBean("下载", "", false, 2021025));
            sources.add(new FilterSelectBean("百度网盘", "", false, 2021026));
            sources.add(new FilterSelectBean("其他", "", false, 2021027));
            sources.add(new FilterSelectBean("缩略图", "", false, 2021028));
        } else {
            sources.add(new FilterSelectBean("全部来源", "", true, 2021001));
            sources.add(new FilterSelectBean("微信", "", false, 2021002));
            sources.add(new FilterSelectBean("QQ", "", false, 2021003));
            sources.add(new FilterSelectBean("钉钉", "", false, 2021004));
            sources.add(new FilterSelectBean("其他", "", false, 2021005));
        }

        ScanFilterUtils.times(times);

        sizes.clear();
        sizes.add(new FilterSelectBean("全部大小", "", true, 2021061));
        sizes.add(new FilterSelectBean("0-10KB", "", false, 2021062));
        sizes.add(new FilterSelectBean("10KB-100KB", "", false, 2021063));
        sizes.add(new FilterSelectBean("100KB-1MB", "", false, 2021064));
        sizes.add(new FilterSelectBean("1MB以上", "", false, 2021065));

        types.clear();
        types.add(new FilterSelectBean("JPG", "", false, 2021051));
        types.add(new FilterSelectBean("PNG", "", false, 2021056));
        types.add(new FilterSelectBean("GIF", "", false, 2021052));
        types.add(new FilterSelectBean("BMP", "", false, 2021054));
        types.add(new FilterSelectBean("WEBP", "", false, 2021053));
        types.add(new FilterSelectBean("其他格式", "", false, 2021055));

        ScanFilterUtils.sorts(sorts);
    }
}
