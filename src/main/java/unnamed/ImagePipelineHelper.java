/*
 * Builds the Fresco pipeline configuration once per process. It fetches images over a supplied
 * OkHttp client, limits the decoded-bitmap memory cache to a third of the heap limit and keeps a
 * 300 MiB disk cache. getImagePipelineConfig creates the builder, passes it to
 * configureImagePipeline and stores the result in a static field. The disk-cache helpers choose
 * the cache directory and create it if needed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

import okhttp3.OkHttpClient;

public class ImagePipelineHelper {
    /**
     * Set on the first call to getImagePipelineConfig and returned unchanged by every later call.
     */
    private static ImagePipelineConfig imagePipeline;
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * For example, a 256 MiB heap limit gives maxMemory 268435456 bytes, and this value is
     * 89478485 bytes, about 85 MiB.
     */
    public static final int memoryCacheSize = maxMemory / 3;

    /**
     * 获取 fresco 的 ImagePipelineConfig，
     * 这里使用了 okhttp3
     *
     * @param context 上下文
     * @param client  OkHttpClient 实例化对象
     * @return ImagePipelineConfig
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context, OkHttpClient client) {
        // Only the first call's context and client take effect; once imagePipeline is set, later
        // arguments are ignored.
        if (imagePipeline == null) {
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, client);
            // 使用 okhttp3 进行网络请求
            builder.setNetworkFetcher(new OkHttpNetworkFetcher(client));
            // Configuration must reach the builder before builder.build() builds it.
            configureImagePipeline(builder, context);
            imagePipeline = builder.build();
        }
        return imagePipeline;
    }

    /**
     * 配置 imagePipeline builder 的一些配置
     *
     * @param builder imagePipeline.builder
     * @param context Context
     */
    private static void configureImagePipeline(ImagePipelineConfig.Builder builder, Context context) {
        // The arguments, in order, are the cache size in bytes, the maximum entry count, the
        // eviction-queue size in bytes, the eviction-queue entry count and the largest single
        // entry. Integer.MAX_VALUE leaves the counts and the entry size unbounded, so only the
        // byte limits apply. The disk cache below is 300L << 20 = 314572800 bytes, in a folder
        // named imagepipeline_cache under getDiskCacheDir.
        MemoryCacheParams mMemoryCacheParams = new MemoryCacheParams(
                memoryCacheSize,
                Integer.MAX_VALUE,
                memoryCacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);

        // 内存缓存参数
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // The supplier returns the same params object on every call, so the pipeline sees
                // the same limits each time it asks.
                return mMemoryCacheParams;
            }
        })
                .setDownsampleEnabled(true)
                // 磁盘缓存
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(getDiskCacheDir(context))
                        .setBaseDirectoryName("imagepipeline_cache")           // 缓存目录的名称。
                        .setMaxCacheSize(300L << 20)           // 缓存大小上限
                        .build()
                );
    }

    /**
     * 得到磁盘缓存的目录（系统支持时使用应用的外部缓存目录，否则使用外部存储下的应用缓存路径）
     *
     * @return 磁盘缓存的缓存目录
     */
    public static File getDiskCacheDir(Context context) {
        // At API 8 and above, the app's external cache directory is used. getExternalCacheDir can
        // return null when shared storage is unavailable.
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }
        // 不支持 getExternalCacheDir 时，手动拼出外部存储下的缓存路径
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        // For example, with external storage at /sdcard and package p, the fallback path is
        // /sdcard/Android/data/p/cache/.
        return getOrCreateDir(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");
    }

    /**
     * 系统版本是否支持 getExternalCacheDir
     *
     * @return true 支持，false不支持
     */
    public static boolean hasExternalCacheDir() {
        // FROYO is API level 8.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }


    /**
     * 在路径上获取或创建一个目录
     *
     * @param path 目录的路径
     * @param name 目录的名称
     * @return 路径下名为 name 的文件
     */
    public static File getOrCreateDir(String path, String name) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders. The returned File is built from path
            // and name whether or not creation succeeded.
            file.mkdirs();
        }
        return new File(path, name);
    }
}
