/*
 * A callable whose work type picks one of two checks on a work token. Type 0 decides from the
 * task's state, retry ability and deadline whether it may go ahead. Any other type moves an
 * enqueued work spec to RUNNING and records a stop reason.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class WorkCallable implements Callable
{
	public final byte workType;
	public final Token token;

	public WorkCallable( Token checkDelegate, byte workType )
	{
		this.workType = workType;
		this.token = checkDelegate;
	}

	@Override
	public final Object call()
	{
		byte type = this.workType;
		ch2 enqueued = ch2.ENQUEUED;
		Token token = this.token;
		boolean result;
		switch ( type )
		{
		case 0:
			RescheduleTask task = token.task;
			// A task no longer enqueued yields true.
			if ( task.state != enqueued )
			{
				int exceptionTag = WorkTag.id;
				LooperFactory.get().getClass();
				result = true;
				break;
			}
			// For an enqueued task the result is false when past its deadline, or when it is not
			// retryable and retryCount is not positive; otherwise it is true.
			if ( !task.isRetryable() && ( task.state != enqueued || task.retryCount <= 0 ) || System.currentTimeMillis() >= task.getDeadline() )
			{
				result = false;
			}
			else
			{
				LooperFactory factory = LooperFactory.get();
				int exceptionTag = WorkTag.id;
				factory.getClass();
				result = true;
			}
			break;
		default:
			RescheduleRunner processor = token.runner;
			String workSpecId = token.workSpecId;
			ch2 state = processor.getState( workSpecId );
			// Only an enqueued spec is changed; any other state returns false without touching it.
			if ( state != enqueued )
			{
				result = false;
				break;
			}
			// The state is set to RUNNING first, then a query task runs on the processor's
			// database, then stop reason -256 is recorded.
			processor.setState( ch2.RUNNING, workSpecId );
			( (Number)QueryHelper.runQuery( processor.database, false, true, new WorkIdTask( workSpecId, ( byte )13 ) ) ).intValue();
			processor.setStopReason( -256, workSpecId );
			result = true;
			break;
		}
		return result;
	}
}
