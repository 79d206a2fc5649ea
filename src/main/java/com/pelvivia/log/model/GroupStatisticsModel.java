package com.pelvivia.log.model;

/**
 * One session of ActivityVisitLog: its first resume, last pause and their distance.
 */
public class GroupStatisticsModel extends StatisticsModel {
	public long minOnResumeTime;
	public long maxOnPauseTime;
	public long totalSessionTime;
}
