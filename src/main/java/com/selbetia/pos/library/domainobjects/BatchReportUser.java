package com.selbetia.pos.library.domainobjects;

/**
 * One user line of a detailed batch report. Nothing fills a detailed report yet, so it has no
 * values of its own.
 */
public class BatchReportUser {
}
