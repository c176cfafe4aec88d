// Stand-in for the city picker's database helper: copies the city table (class-path resource cities.txt, "id,name" lines) into the files dir and finds a city by name.
package com.zaaach.citypicker.db;

import android.content.Context;

import com.zaaach.citypicker.model.City;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private static final String TABLE = "cities.txt";
    private final File dbFile;

    public DBManager(Context context) {
        dbFile = new File(context.getFilesDir(), TABLE);
    }

    /**
     * The library copies an SQLite database out of its assets, but this stub copies a
     * comma-separated text resource instead and keeps any file already present.
     */
    public void copyDBFile() {
        if (dbFile.exists()) return;
        InputStream in = City.class.getResourceAsStream("/com/zaaach/citypicker/" + TABLE);
        if (in == null) return;
        try {
            dbFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(dbFile);
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            dbFile.delete();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public List<City> getAllCities() {
        copyDBFile();
        List<City> cities = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(dbFile), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int comma = line.indexOf(',');
                    if (comma <= 0) continue;
                    cities.add(new City(Integer.parseInt(line.substring(0, comma).trim()),
                            line.substring(comma + 1).trim()));
                }
            } finally {
                reader.close();
            }
        } catch (IOException | NumberFormatException e) {
            // 城市表缺失或损坏时返回已读出的部分
        }
        return cities;
    }

    public City searchCity(String name) {
        if (name == null) return null;
        for (City city : getAllCities()) {
            if (city.getName().equals(name.trim())) return city;
        }
        return null;
    }
}
