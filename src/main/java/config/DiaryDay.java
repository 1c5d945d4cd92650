package config;

/** The day of the diary that a download event belongs to. */
public class DiaryDay {
}
