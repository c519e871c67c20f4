package screen

/** What a [ResultScreen] does once the page it opened has returned. */
class ResultHandledAction(val screen: ResultScreen) {
    fun run() = screen.onResultHandled()
}
