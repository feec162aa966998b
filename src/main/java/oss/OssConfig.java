package oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

/**
 * The OSS client's settings for the log upload: the backend's temporary (STS) credentials and
 * short timeouts without retries.
 */
public class OssConfig {

    public static OSSCredentialProvider getCredentialProvider(String accessKey, String accessKeySecret, String securityToken) {
        return new OSSStsTokenCredentialProvider(accessKey, accessKeySecret, securityToken);
    }

    public static ClientConfiguration getClientConfiguration() {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxErrorRetry(0);
        return configuration;
    }
}
