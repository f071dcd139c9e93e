package com.brivolin.activity;

/**
 * Host of the attendance lists (AttendanceAdapter, AttendanceAdapter2 take it as their Context).
 * Nothing starts it and the code has no attendance data source, so it has no content.
 */
public class TPAttendanceActivity extends TPBaseActivity {
}
