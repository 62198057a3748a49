/*
 * Starts the Spring Boot application; default component scanning from this package picks up the
 * controller and the JDBC-backed service in its subpackages.
 */
package com.melnelor.orup;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class OrupApplication {

    public static void main(String[] args) {
        SpringApplication.run(OrupApplication.class, args);
    }
}
