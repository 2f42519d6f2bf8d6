package mediautil

/**
 * 可投递到线程/视图执行的任务
 */
abstract class Task : Runnable
