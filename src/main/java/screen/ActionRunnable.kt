package screen

/** Posts a [ResultHandledAction] as a Runnable. */
class ActionRunnable(val action: ResultHandledAction) : Runnable {
    override fun run() = action.run()
}
