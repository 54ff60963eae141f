package app.callback

/**
 * Passed along with the report-category request; the categories themselves go to ResponseHolder.
 */
interface ReportCategoryListener
