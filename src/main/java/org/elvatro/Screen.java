package org.elvatro;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum Screen {
    MAIN_MENU,      // در منوی اصلی
    ISSUE_CERT,     // در حال صدور گواهی
    DELETE_ACCOUNT, // در حذف حساب کاربری
    LOGIN,          // در لاگین
    CERTS,          // در صفحه گواهی 
    EKYC,
    SETTINGS,
    PROFILE,
    CREDIT
}
