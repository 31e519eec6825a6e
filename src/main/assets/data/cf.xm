version=1
gameCode=1
refcode=0
gameId=TDK
