/*
 * Two-argument function object that runs one of two unrelated bodies on its receiver, chosen by
 * variant. Variant 0 takes a command list and a continuation, picks one command by a fixed
 * priority, then runs it against the CommandProcessor receiver. Handling a command usually removes
 * it together with the earlier commands it supersedes. It returns Unit, or the coroutine suspended
 * marker when flush or an async handler suspends. Any other variant checks one element of a serial
 * descriptor and stores the result in the receiver's absentNull flag.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class StateTransition extends BaseHandler implements Function2 {
  // Selects which of the two merged function references invoke() runs.
  public final int variant;

  /**
   * The first six arguments go to BaseHandler unchanged; only variant is kept here.
   */
  public StateTransition(int code, Object value, Class<?> lookupClass, String flags, String funcName, int methodType, int variant) {
    super(code, value, lookupClass, flags, funcName, methodType);
    this.variant = variant;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    int variant = this.variant;
    // i is the removal cursor in variant 0 and the 0/1 result in the other variant.
    int i = 0;
    Object receiver = this.receiver;
    switch (variant) {
      case 0:
        {
          List list = (List) first;
          Continuation continuation = (Continuation) second;
          CommandProcessor processor = (CommandProcessor) receiver;
          BasicCommand flush = BasicCommand.FLUSH;
          BasicCommand drop = BasicCommand.DROP;
          BasicCommand clear = BasicCommand.CLEAR;
          BasicCommand abort = BasicCommand.ABORT;
          // Pick the index of the command to handle next.
          int index;
          select: {
            // A single-element list always handles its only command.
            if (list.size() != 1) {
              index = list.size() - 1;
              if (index >= 0) {
                int asyncIndex = -1;
                // Scanning from the end, the latest FLUSH, DROP, CLEAR or ABORT is chosen at once.
                // Along the way, the highest-indexed AsyncCommand is remembered as the fallback.
                while (true) {
                  int previous = index - 1;
                  Command command = (Command) list.get(index);
                  if (Objects2.areEqual(command, clear) || Objects2.areEqual(command, drop)
                      || Objects2.areEqual(command, abort) || Objects2.areEqual(command, flush)) {
                    break select;
                  }
                  if (command instanceof AsyncCommand && asyncIndex < 0) {
                    asyncIndex = index;
                  }
                  if (previous < 0) {
                    index = asyncIndex;
                    break;
                  }
                  index = previous;
                }
              } else {
                index = -1;
              }
              // With no control command and no AsyncCommand, a forward scan walks the leading
              // Settings, Refresh and Passive commands, noting the last Settings and the last
              // Refresh. The scan stops at the first command of any other type.
              if (index < 0) {
                int size = list.size();
                int position = 0;
                index = -1;
                int refreshIndex = -1;
                while (true) {
                  if (position < size) {
                    Command command = (Command) list.get(position);
                    if (command instanceof SettingsCommand) {
                      index = position;
                      position++;
                      continue;
                    }
                    if (command instanceof RefreshCommand) {
                      refreshIndex = position;
                      position++;
                      continue;
                    }
                    if (command instanceof PassiveCommand) {
                      position++;
                      continue;
                    }
                  }
                  found: {
                    // Priority: last leading Settings, then last leading Refresh, then, with an
                    // active session on an open connection, the first Open or Update anywhere in
                    // the list.
                    if (index < 0) {
                      if (refreshIndex >= 0) {
                        index = refreshIndex;
                      } else {
                        if (processor.activeSession != null && processor.connection.isOpen()) {
                          int count = list.size();
                          for (index = 0; index < count; index++) {
                            Command command = (Command) list.get(index);
                            if (command instanceof OpenCommand || command instanceof UpdateCommand) {
                              break found;
                            }
                          }
                        }
                        // Otherwise the last command in the leading run of PassiveCommands is
                        // chosen; with no such run, index falls back to 0 below.
                        int count = list.size();
                        index = -1;
                        for (int j = 0; j < count && (Command) list.get(j) instanceof PassiveCommand; j++) {
                          index = j;
                        }
                        if (index < 0) {
                          break;
                        }
                      }
                    }
                  }
                  break select;
                }
                index = 0;
              }
            } else {
              index = 0;
            }
          }
          Command selected = (Command) list.get(index);
          boolean isDrop = Objects2.areEqual(selected, drop);
          Object result = Unit.INSTANCE;
          // DROP is simply removed, and nothing else changes.
          if (isDrop) {
            list.remove(index);
          } else {
            Object outcome;
            if (Objects2.areEqual(selected, flush)) {
              outcome = processor.flush(list, continuation);
              // A suspended flush returns the marker so the caller suspends; otherwise Unit is
              // returned.
              if (outcome != CoroutineState.suspendedMarker()) {
                return result;
              }
            } else {
              // CLEAR completes the pending task and drops the session. Among earlier commands it
              // removes ABORT, CLEAR, Passive, Update and Open entries, finishing each Open with
              // null first, and keeps the rest.
              if (Objects2.areEqual(selected, clear)) {
                PendingTask task = processor.pendingTask;
                if (task != null) {
                  task.complete();
                }
                processor.activeSession = null;
                list.remove(index);
                // Each removal decrements index, so i < index still bounds only the entries that
                // preceded the removed command.
                while (i < index) {
                  Command earlier = (Command) list.get(i);
                  if (!Objects2.areEqual(earlier, abort) && !Objects2.areEqual(earlier, clear)
                      && !(earlier instanceof PassiveCommand) && !(earlier instanceof UpdateCommand)) {
                    if (!(earlier instanceof OpenCommand)) {
                      i++;
                      continue;
                    }
                    processor.finishOpen(null);
                  }
                  list.remove(i);
                  index--;
                }
                return result;
              }
              // ABORT cancels rather than completes the pending task, and removes only earlier
              // ABORT and Passive entries.
              if (Objects2.areEqual(selected, abort)) {
                PendingTask task = processor.pendingTask;
                if (task != null) {
                  task.cancel();
                }
                processor.activeSession = null;
                list.remove(index);
                while (i < index) {
                  Command earlier = (Command) list.get(i);
                  if (!Objects2.areEqual(earlier, abort) && !(earlier instanceof PassiveCommand)) {
                    i++;
                    continue;
                  }
                  list.remove(i);
                  index--;
                }
                return result;
              }
              if (!(selected instanceof AsyncCommand)) {
                if (selected instanceof OpenCommand) {
                  processor.handleOpen(list, index, (OpenCommand) selected, true);
                  return result;
                }
                if (selected instanceof UpdateCommand) {
                  processor.handleUpdate(list, index, (UpdateCommand) selected);
                  return result;
                }
                if (selected instanceof SettingsCommand) {
                  SettingsCommand settingsCommand = (SettingsCommand) selected;
                  Map merged = processor.fixedSettings;
                  processor.settings = settingsCommand.settings;
                  Map overrides = settingsCommand.overrides;
                  processor.overrides = overrides;
                  // With overrides present, the merged map is built by putting the overrides first
                  // and fixedSettings after them; with none, fixedSettings is used as is.
                  if (!overrides.isEmpty()) {
                    MutableMapBuilder builder = new MutableMapBuilder();
                    builder.putAll(overrides);
                    builder.putAll(merged);
                    merged = builder.build();
                  }
                  processor.mergedSettings = merged;
                  list.remove(index);
                  // Earlier Settings commands are discarded as superseded. For example, [S1, P,
                  // S2] with S2 chosen becomes [S1, P] and then [P].
                  while (i < index) {
                    if ((Command) list.get(i) instanceof SettingsCommand) {
                      list.remove(i);
                      index--;
                      continue;
                    }
                    i++;
                  }
                  processor.refresh();
                  return result;
                }
                if (selected instanceof RefreshCommand) {
                  // Refresh rebuilds the snapshot from the items with a null element added, then
                  // drops earlier Refresh commands the same way Settings does.
                  processor.snapshot = CollectionOps.toFinal(CollectionOps.normalize(CollectionOps.withElement(processor.items, null)));
                  list.remove(index);
                  while (i < index) {
                    if ((Command) list.get(i) instanceof RefreshCommand) {
                      list.remove(i);
                      index--;
                      continue;
                    }
                    i++;
                  }
                  processor.refresh();
                  return result;
                }
                if (selected instanceof PassiveCommand) {
                  processor.handlePassive(index, list, true);
                  return result;
                }
                // Any command type not handled above ends here.
                NoBranch.fail();
                return null;
              }
              outcome = processor.handleAsync(list, index, (AsyncCommand) selected, continuation);
              if (outcome != CoroutineState.suspendedMarker()) {
                return result;
              }
            }
            // Only a suspended async or flush outcome reaches this line, so the marker is what
            // gets returned.
            result = outcome;
          }
          return result;
        }
      default:
        {
          SerialDescriptor descriptor = (SerialDescriptor) first;
          int elementIndex = ((Number) second).intValue();
          ElementMarkerState marker = (ElementMarkerState) receiver;
          // The flag is true only for an element that is required and whose descriptor is
          // nullable; an optional element or a non-nullable one gives false.
          if (!descriptor.isElementOptional(elementIndex) && descriptor.getElementDescriptor(elementIndex).isNullable()) {
            i = 1;
          }
          marker.absentNull = i != 0;
          return i != 0;
        }
    }
  }
}
