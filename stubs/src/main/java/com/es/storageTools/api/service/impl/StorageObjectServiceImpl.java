/*
 * Stand-in for the OSS object store and its token service, which can't be had: each object is a
 * file under the "folder" of the JSON config it is handed, each URL is its "endpoint" and the key,
 * and a token is a random one. A missing object or folder throws.
 */
package com.es.storageTools.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.es.storageTools.api.paramBean.StorageObjectParamBean;
import com.es.storageTools.api.pojo.BaseStorageResultBean;
import com.es.storageTools.api.resultBean.StorageObjectResultBean;
import com.es.storageTools.api.service.StorageObjectService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import org.springframework.stereotype.Service;

@Service
public class StorageObjectServiceImpl implements StorageObjectService {

    private static final long EXPIRY_MILLIS = 3600 * 1000L;

    public BaseStorageResultBean getSecurityToken(StorageObjectParamBean paramBean) {
        StorageObjectResultBean result = answer(paramBean.getStoragePath());
        result.setSecurityToken(UUID.randomUUID().toString());
        result.setExpiration(new Date(System.currentTimeMillis() + EXPIRY_MILLIS));
        return new BaseStorageResultBean(result);
    }

    public BaseStorageResultBean getDirectoryList(StorageObjectParamBean paramBean) throws IOException {
        return list(paramBean);
    }

    public BaseStorageResultBean getList(StorageObjectParamBean paramBean) throws IOException {
        return list(paramBean);
    }

    public BaseStorageResultBean upload(StorageObjectParamBean paramBean) throws IOException {
        Path file = file(paramBean);
        Files.createDirectories(file.getParent());
        Files.write(file, paramBean.getContent());
        return new BaseStorageResultBean(answer(paramBean.getStoragePath()));
    }

    public BaseStorageResultBean getUrl(StorageObjectParamBean paramBean) throws IOException {
        object(paramBean);
        long expires = (System.currentTimeMillis() + EXPIRY_MILLIS) / 1000;
        return new BaseStorageResultBean(answer(url(paramBean) + "?Expires=" + expires));
    }

    public BaseStorageResultBean down(StorageObjectParamBean paramBean) throws IOException {
        StorageObjectResultBean result = answer(paramBean.getStoragePath());
        result.setContent(Files.readAllBytes(object(paramBean)));
        return new BaseStorageResultBean(result);
    }

    public BaseStorageResultBean delete(StorageObjectParamBean paramBean) throws IOException {
        Files.delete(object(paramBean));
        return new BaseStorageResultBean(answer(paramBean.getStoragePath()));
    }

    public BaseStorageResultBean copy(StorageObjectParamBean paramBean) throws IOException {
        Path source = object(paramBean);
        String key = paramBean.getStoragePath();
        int slash = key.lastIndexOf('/') + 1;
        String copyKey = key.substring(0, slash) + UUID.randomUUID().toString().replace("-", "") + "_" + key.substring(slash);
        Files.copy(source, source.resolveSibling(copyKey.substring(slash)));
        return new BaseStorageResultBean(answer(copyKey));
    }

    public BaseStorageResultBean getAutoThumbnailUrl(StorageObjectParamBean paramBean) throws IOException {
        object(paramBean);
        return new BaseStorageResultBean(answer(url(paramBean) + "?resize=w_200"));
    }

    public BaseStorageResultBean createFolder(StorageObjectParamBean paramBean) throws IOException {
        Files.createDirectories(file(paramBean));
        return new BaseStorageResultBean(answer(paramBean.getStoragePath()));
    }

    public BaseStorageResultBean delFolder(StorageObjectParamBean paramBean) throws IOException {
        Files.delete(folder(paramBean));
        return new BaseStorageResultBean(answer(paramBean.getStoragePath()));
    }

    /** The keys directly under storagePath, a folder's ending in "/". */
    private BaseStorageResultBean list(StorageObjectParamBean paramBean) throws IOException {
        Path folder = folder(paramBean);
        String key = key(paramBean);
        String prefix = key.isEmpty() || key.endsWith("/") ? key : key + "/";
        List<String> paths = new ArrayList<String>();
        try (Stream<Path> children = Files.list(folder)) {
            children.sorted().forEach(child -> paths.add(prefix + child.getFileName() + (Files.isDirectory(child) ? "/" : "")));
        }
        StorageObjectResultBean result = answer(paramBean.getStoragePath());
        result.setPaths(paths);
        return new BaseStorageResultBean(result);
    }

    private static StorageObjectResultBean answer(String storagePath) {
        StorageObjectResultBean result = new StorageObjectResultBean();
        result.setStoragePath(storagePath);
        return result;
    }

    private static String key(StorageObjectParamBean paramBean) {
        return paramBean.getStoragePath() == null ? "" : paramBean.getStoragePath();
    }

    private static String url(StorageObjectParamBean paramBean) {
        return JSON.parseObject(paramBean.getJsonConfig()).getString("endpoint") + key(paramBean);
    }

    private static Path file(StorageObjectParamBean paramBean) {
        return Paths.get(JSON.parseObject(paramBean.getJsonConfig()).getString("folder")).resolve(key(paramBean));
    }

    private static Path object(StorageObjectParamBean paramBean) throws NoSuchFileException {
        Path file = file(paramBean);
        if (!Files.isRegularFile(file))
            throw new NoSuchFileException(key(paramBean), null, "no such object");
        return file;
    }

    private static Path folder(StorageObjectParamBean paramBean) throws NoSuchFileException {
        Path folder = file(paramBean);
        if (!Files.isDirectory(folder))
            throw new NoSuchFileException(key(paramBean), null, "no such folder");
        return folder;
    }
}
