# Reports the Windows media session once a second as
# S<TAB>playing<TAB>artist<TAB>title<TAB>coverVersion<TAB>positionMs<TAB>durationMs<TAB>updatedEpochMs
# and writes the cover to -CoverPath. Exits when the process -ParentPid is gone.
param([string]$CoverPath, [int]$ParentPid)

[Console]::OutputEncoding = New-Object System.Text.UTF8Encoding $false
Add-Type -AssemblyName System.Runtime.WindowsRuntime
$asTask = [System.WindowsRuntimeSystemExtensions].GetMethods() | Where-Object {
    $_.Name -eq 'AsTask' -and $_.GetParameters().Count -eq 1 -and
    $_.GetParameters()[0].ParameterType.Name -eq 'IAsyncOperation`1' } | Select-Object -First 1
function Await($op, [Type]$type) {
    $task = $asTask.MakeGenericMethod($type).Invoke($null, @($op))
    $task.Wait(-1) | Out-Null
    $task.Result
}
function Clean([string]$s) { $s -replace "[`t`r`n]", ' ' }

$null = [Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager, Windows.Media.Control, ContentType = WindowsRuntime]
$null = [Windows.Storage.Streams.DataReader, Windows.Storage.Streams, ContentType = WindowsRuntime]
$manager = Await ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager]::RequestAsync()) `
    ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager])

$version = 0
$coverKey = ''
while (Get-Process -Id $ParentPid -ErrorAction SilentlyContinue) {
    try {
        $session = $manager.GetCurrentSession()
        if ($session) {
            $info = Await ($session.TryGetMediaPropertiesAsync()) `
                ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionMediaProperties])
            $playing = $session.GetPlaybackInfo().PlaybackStatus -eq 'Playing'
            $time = $session.GetTimelineProperties()
            $key = "$($info.Artist)`t$($info.Title)"
            if ($key -ne $coverKey -and $info.Thumbnail) {
                $stream = Await ($info.Thumbnail.OpenReadAsync()) ([Windows.Storage.Streams.IRandomAccessStreamWithContentType])
                $reader = New-Object Windows.Storage.Streams.DataReader $stream
                $size = [uint32]$stream.Size
                $null = Await ($reader.LoadAsync($size)) ([uint32])
                $bytes = New-Object byte[] $size
                $reader.ReadBytes($bytes)
                $reader.Dispose()
                $stream.Dispose()
                [IO.File]::WriteAllBytes($CoverPath, $bytes)
                $coverKey = $key
                $version++
            }
            $position = [long]$time.Position.TotalMilliseconds
            $duration = [long]($time.EndTime - $time.StartTime).TotalMilliseconds
            $updated = $time.LastUpdatedTime.ToUnixTimeMilliseconds()
            [Console]::Out.WriteLine("S`t$playing`t$(Clean $info.Artist)`t$(Clean $info.Title)`t$version`t$position`t$duration`t$updated")
            [Console]::Out.Flush()
        }
    } catch { }
    Start-Sleep -Milliseconds 1000
}
