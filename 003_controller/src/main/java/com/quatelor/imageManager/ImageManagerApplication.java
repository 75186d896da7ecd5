package com.quatelor.imageManager;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the service: the controllers, the services, CommonConfig and the storage services.
 */
@SpringBootApplication(scanBasePackages = { "com.quatelor", "com.es" })
public class ImageManagerApplication {

    public static void main(String[] args) {
        SpringApplication.run(ImageManagerApplication.class, args);
    }
}
